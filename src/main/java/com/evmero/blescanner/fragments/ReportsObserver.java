/*
 * Turns LiveData updates into changes on the reports screen. Mode 0 treats each value as the
 * delete status string, reloads the reports and shows a toast. Any other mode treats it as the
 * report list, installs a new adapter over it and sets the clear, select-all and empty-state views
 * from that list and the fragment's reports.
 */
package com.evmero.blescanner.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evmero.blescanner.R;
import com.evmero.blescanner.adapters.MyReportsAdapter;
import com.evmero.blescanner.helper.BleEntity;

import java.util.List;

public final class ReportsObserver implements Observer {

    public final int mode;
    public final MyReportsFragment fragment;

    public ReportsObserver(MyReportsFragment fragment,int mode) {

        this.mode=mode;
        this.fragment = fragment;
    }


    @Override
    public void onChanged(Object object){

        switch (mode) {
            // mode 0 observes the delete status, any other mode the loaded report list
            case 0:
                String status = (String) object;

                // Any non-empty status reloads the list, so the screen refreshes after a delete;
                // an empty status does nothing at all.
                if (!status.equalsIgnoreCase("")) {
                    fragment.loadReports();
                }
                // ReportsTask posts "2" when more than one report was selected and "3" for exactly
                // one, which picks the plural or the singular message.
                if (status.equalsIgnoreCase("2")) {
                    Toast toast = Toast.makeText(fragment.context, "Reports Deleted Successfully.", Toast.LENGTH_SHORT);
                    // The toast sits at the bottom centre, lifted 200 pixels.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                } else if (status.equalsIgnoreCase("3")) {
                    Toast toast = Toast.makeText(fragment.context, "Report Deleted Successfully.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                }
                break;

            default:
                List<BleEntity> list = ( List<BleEntity>)object;
            // A null list leaves every view as it was.
            if (list != null) {
                // Each update builds a fresh single-column grid and a new adapter; the selection
                // callback passed to the adapter does nothing.
                fragment.reportsRecyclerView.setLayoutManager(new GridLayoutManager(fragment.context, 1));
                fragment.reportsRecyclerView.setHasFixedSize(true);
                fragment.reportsAdapter = new MyReportsAdapter(fragment, list, (checked, position) -> {
                });

                fragment.reportsRecyclerView.setAdapter(fragment.reportsAdapter);
                boolean anySelected = false;
                // Clear is shown when any entry in reports has getTimePeriod() equal to 2, the
                // same test ReportsTask's delete uses to pick entries.
                for (int k = 0; k < fragment.reports.size(); k++) {
                    if (fragment.reports.get(k).getTimePeriod() == 2) {
                        anySelected = true;
                    }
                }
                if (anySelected) {
                    fragment.clearAllBtn.setVisibility(View.VISIBLE);
                } else {
                    fragment.clearAllBtn.setVisibility(View.INVISIBLE);
                }
                // The label reads "clear all" only when the shown list and reports hold
                // the same number of entries.
                if (list.size() == fragment.reports.size()) {
                    fragment.clearAllBtn.setText(R.string.clear_all);
                } else {
                    fragment.clearAllBtn.setText(R.string.clear);
                }

                // This runs after the clear-button step, so an empty list hides that button even
                // when some report had time period 2.
                if (list.size() == 0) {
                    fragment.noReportsImg.setVisibility(View.VISIBLE);
                    fragment.noReportsTxt.setVisibility(View.VISIBLE);
                    fragment.selectAllBtn.setVisibility(View.GONE);
                    fragment.clearAllBtn.setVisibility(View.INVISIBLE);
                } else {
                    fragment.noReportsImg.setVisibility(View.GONE);
                    fragment.noReportsTxt.setVisibility(View.GONE);
                    fragment.selectAllBtn.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

}
