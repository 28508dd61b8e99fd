/*
 * Handles a button of a GPSTracker location dialog. Mode 0 opens the system location settings
 * screen through the tracker's context, and any other mode cancels the dialog.
 */
package com.evmero.blescanner.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final GPSTracker tracker;

    public LocationSettingsClickListener(GPSTracker tracker, int mode) {
        this.mode = mode;
        this.tracker = tracker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                tracker.context.startActivity(intent);
                return;
            default:
                // Cancelling, unlike dismissing, also fires the dialog's cancel listener if one is
                // set.
                dialogInterface.cancel();
                return;
        }
    }
}
