/*
 * Does the report storage work for the reports screen and hands results back through LiveData with
 * postValue, which delivers on the main thread. Mode 0 deletes reports and posts a status; any
 * other mode loads the saved list and posts it.
 */
package com.evmero.blescanner.fragments;

import com.evmero.blescanner.utils.Utility;

import java.util.Collections;

public final class ReportsTask implements Runnable {

    public final int mode;
    public final MyReportsFragment fragment;

    public ReportsTask(MyReportsFragment fragment, int mode) {

        this.mode=mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch(mode){

        // mode 0 deletes the selected reports, any other mode loads the saved reports
        case 0:

                try {
                    // When every report is selected the list is simply cleared; otherwise entries
                    // with getTimePeriod() 2 are removed one by one.
                    if (fragment.selectionCount == fragment.reports.size()) {
                        fragment.reports.clear();
                    } else {
                        for (int k = 0; k < fragment.reports.size(); k++) {
                            if (fragment.reports.get(k).getTimePeriod() == 2) {
                                fragment.reports.remove(fragment.reports.get(k));
                                // Stepping back keeps the index on the element that slid into the
                                // freed slot: for [a(2), b(0), c(2)] it removes a, keeps b, then
                                // removes c.
                                k--;

                            }
                        }
                    }
                    if (fragment.selectionCount > 0) {
                        // Load reverses the stored order, so reversing again writes entries back
                        // in stored order; with no selection nothing is saved or posted.
                        Collections.reverse(fragment.reports);
                        Utility.saveData(fragment.sessionManager,fragment.reports);
                        try {
                            if (fragment.selectionCount > 1) {

                                fragment.statusLiveData.postValue("2");
                            } else {

                                fragment.statusLiveData.postValue("3");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            break;


        default:
            fragment.reports = Utility.loadData(fragment.sessionManager);

            Collections.reverse(fragment.reports);
            fragment.reportsLiveData.postValue(fragment.reports);

            break;
        }
       }
}
