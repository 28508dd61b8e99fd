package com.evmero.blescanner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import recycler.MyReportsCheckListener;
import recycler.MyReportsViewHolder;

import com.evmero.blescanner.ClickEvent;
import com.evmero.blescanner.R;
import com.evmero.blescanner.fragments.MyReportsFragment;
import com.evmero.blescanner.helper.BleEntity;

import java.util.List;

/**
 * Lists saved entries with a checkbox per row. Items are kept in a raw List and cast to BleEntity
 * on every bind.
 */
public class MyReportsAdapter extends RecyclerView.Adapter<MyReportsViewHolder> {
    public final MyReportsFragment fragment;
    public final ClickEvent listener;
    public List items;

    public MyReportsAdapter(MyReportsFragment fragment, List<BleEntity> items, ClickEvent listener ) {
        this.items = items;
        this.listener = listener;
        this.fragment = fragment;

    }

    @NonNull
    @Override
    public MyReportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_reports_recycler_list_item, parent, false);
        return new MyReportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyReportsViewHolder holder, int position) {
        // The holder's layout position is read instead of the position argument.
        holder.address.setText(((BleEntity) items.get(holder.getLayoutPosition())).getAddress());
        holder.distance.setText("Distance: " + ((BleEntity) items.get(holder.getLayoutPosition())).getDistance() + " feet " + ((BleEntity) items.get(holder.getLayoutPosition())).getLabel());
        holder.date.setText(((BleEntity) items.get(holder.getLayoutPosition())).getDate());
        holder.time.setText(((BleEntity) items.get(holder.getLayoutPosition())).getTime());
        // The box is ticked only when timePeriod equals 2.
        var isChecked = ((BleEntity) items.get(holder.getLayoutPosition())).getTimePeriod() == 2;
        // A recycled holder still has its previous row's listener: it is removed and the checked
        // state set before the new listener is attached, so restoring it calls no listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(new MyReportsCheckListener(this, holder));
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list by reference, without copying, and rebinds every row.
     */
    public void setItems(List<BleEntity> list) {
        items = list;
        notifyDataSetChanged();

    }

    /**
     * Select all: marks every listed reading selected (timePeriod 2), the mark the clear task and
     * the clear button read. The caller rebinds the rows.
     */
    public void markAllSelected() {
        for (Object item : items) {
            ((BleEntity) item).setTimePeriod(2);
        }
    }


}
