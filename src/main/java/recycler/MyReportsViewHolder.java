/*
 * Holds the views of one My Reports row, looked up once when the holder is made so that binding a
 * reading only sets text and the box state.
 */
package recycler;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;

/**
 * One row of the My Reports list (my_reports_recycler_list_item): a reading and its selection box.
 */
public final class MyReportsViewHolder extends RecyclerView.ViewHolder {
    public final TextView address;
    public final TextView distance;
    public final TextView date;
    public final TextView time;
    public final CheckBox checkBox;

    public MyReportsViewHolder(View itemView) {
        super(itemView);
        address = itemView.findViewById(R.id.ipAddressTxt);
        distance = itemView.findViewById(R.id.distanceTxt);
        date = itemView.findViewById(R.id.dateTxt);
        time = itemView.findViewById(R.id.timeTxt);
        // MyReportsCheckListener reads this holder's layout position to find which reading a
        // change of this box marks.
        checkBox = itemView.findViewById(R.id.reportsChekBox);
    }
}
