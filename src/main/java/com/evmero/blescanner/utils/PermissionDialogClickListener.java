/*
 * Handles a permission dialog button in one of two ways chosen by mode. Mode 0 opens the system
 * location settings. Any other value requests external-storage read permission with Utility's
 * request code, and the result arrives in the activity's onRequestPermissionsResult.
 */
package com.evmero.blescanner.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context mContext;

    public PermissionDialogClickListener(Context context, int mode) {
        this.mode = mode;
        mContext = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            default:
                // The cast requires the context to be an Activity; any other Context throws
                // ClassCastException here.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                break;
        }
    }
}
