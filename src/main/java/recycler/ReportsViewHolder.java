package recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;

/**
 * One row of the reports-by-hours list (recyclerview_item): its number and the reading's address,
 * distance, label, date and time.
 */
public class ReportsViewHolder extends RecyclerView.ViewHolder {
    public TextView number, address, distance, label, date, time;

    public ReportsViewHolder(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.serialNoTxt);
        address = itemView.findViewById(R.id.ipAddressTxt);
        distance = itemView.findViewById(R.id.distanceTxt);
        label = itemView.findViewById(R.id.labelTxt);
        date = itemView.findViewById(R.id.dateTxt);
        time = itemView.findViewById(R.id.timeTxt);
    }
}
