/*
 * e() forwards to Log.e only while BuildConfig.DEBUG is true, so release builds discard the
 * message.
 */
package com.evmero.blescanner.utils;

import android.util.Log;

/**
 * Logs only in debug builds.
 */
public class Logcat {

    public static void e(String tag, String message) {
        if (com.evmero.blescanner.BuildConfig.DEBUG) {
            Log.e(tag, message);
        }
    }
}
