package recycler;

import android.widget.CompoundButton;

import com.evmero.blescanner.adapters.MyReportsAdapter;
import com.evmero.blescanner.helper.BleEntity;

/**
 * A row's box marks its reading selected (timePeriod 2) or not (3), the marks the clear task and
 * the clear button read, then tells the adapter's listener and updates the clear button.
 */
public final class MyReportsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MyReportsAdapter adapter;
    public final MyReportsViewHolder holder;

    public MyReportsCheckListener(MyReportsAdapter adapter, MyReportsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int position = holder.getLayoutPosition();
        ((BleEntity) adapter.items.get(position)).setTimePeriod(checked ? 2 : 3);
        adapter.listener.clickEvent(checked, position);
        adapter.fragment.clearButtonTextValidation();
    }
}
