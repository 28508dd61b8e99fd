/*
 * Holds the six text views of one reports-by-hours row, found once in the constructor so that each
 * bind only sets their text.
 */
package recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;

/**
 * One numbered row of the reports-by-hours list (recyclerview_item).
 */
public final class ReportsViewHolder extends RecyclerView.ViewHolder {
    public final TextView number;
    public final TextView address;
    public final TextView distance;
    public final TextView label;
    public final TextView date;
    public final TextView time;

    public ReportsViewHolder(View itemView) {
        super(itemView);
        // The number view is separate from the reading's fields, so the serial shown in a row can
        // differ from anything stored in the reading.
        number = itemView.findViewById(R.id.serialNoTxt);
        address = itemView.findViewById(R.id.ipAddressTxt);
        distance = itemView.findViewById(R.id.distanceTxt);
        label = itemView.findViewById(R.id.labelTxt);
        date = itemView.findViewById(R.id.dateTxt);
        time = itemView.findViewById(R.id.timeTxt);
    }
}
