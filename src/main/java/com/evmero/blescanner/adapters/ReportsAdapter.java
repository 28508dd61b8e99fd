/*
 * Binds a list of BlueToothModelClass readings to numbered rows, one recyclerview_item layout per
 * row, showing address, distance in feet, label, date and time. The list reference is kept as
 * passed in, so later changes to that list show only after the adapter is notified.
 */
package com.evmero.blescanner.adapters;

import recycler.ReportsViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.BlueToothModelClass;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsViewHolder> {

    public final List items;


    public ReportsAdapter(List<BlueToothModelClass> arrayList, Context context) {
        items = arrayList;



    }

    @NonNull
    @Override
    public ReportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new ReportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportsViewHolder holder, int position) {
        // Row numbers are 1-based: position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.address.setText(((BlueToothModelClass) items.get(position)).getAddress());
        // The distance is joined as is, with two spaces on each side, so a distance of 12.5 shows
        // as "Distance:  12.5  feet".
        holder.distance.setText("Distance:" + "  " + ((BlueToothModelClass) items.get(position)).getDistance() + "  feet");
        holder.label.setText(((BlueToothModelClass) items.get(position)).getLabel());
        holder.date.setText(((BlueToothModelClass) items.get(position)).getDate());
        holder.time.setText(((BlueToothModelClass) items.get(position)).getTime());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

}
