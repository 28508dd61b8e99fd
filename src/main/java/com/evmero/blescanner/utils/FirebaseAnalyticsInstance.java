package com.evmero.blescanner.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports screen events, proximity alerts and settings changes to Firebase Analytics. Event names
 * may hold only letters, digits and underscores, so other characters become underscores.
 */
public class FirebaseAnalyticsInstance {

    public static void sendEvent(Context context, String screen, String event) {
        log(context, event, "screen", screen);
    }

    public static void sendAlerts(Context context, String alert, String distance) {
        log(context, alert, "distance", distance);
    }

    public static void sendSettingValues(Context context, String setting, String value) {
        log(context, setting, "value", value);
    }

    public static void log(Context context, String name, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        FirebaseAnalytics.getInstance(context).logEvent(name.replaceAll("[^A-Za-z0-9_]", "_"), bundle);
    }
}
