package com.evmero.blescanner.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Click listener; mode 1 is the home tab's alert card call button: it calls the phone in
 * phoneNumber, "<country code>,<mobile>" as the nearby device advertised it.
 */
public final class AlertCallClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final String phoneNumber;

    public AlertCallClickListener(int mode, Object target, String phoneNumber) {
        this.mode = mode;
        this.target = target;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                HomeFragment fragment = (HomeFragment) target;
                // "91,9876543210" becomes tel:+919876543210
                String number = "+" + phoneNumber.replace(",", "");
                // A call needs CALL_PHONE (asked for on the home screen); without it the dialer opens
                // with the number filled in.
                boolean canCall = ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.context.startActivity(intent);
                break;
        }
    }
}
