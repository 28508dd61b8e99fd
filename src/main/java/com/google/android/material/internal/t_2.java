package com.google.android.material.internal;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The home screen's permission request.
 */
public final class t_2 {

    /** Asks for the given permissions with request code 10, the code NewHomeActivity handles. */
    public static void x(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 10);
    }
}
