package com.evmero.blescanner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmero.blescanner.helper.MyApplication;

/**
 * The app's one key-value store. getInstance(Context) and the no-arg constructor read and write the
 * same SharedPreferences file; a missing string reads as "", an int as 0 and a boolean as false.
 */
public class SessionManager {

    public static final String PREFS_NAME = "DistanceDSession";
    public static SessionManager instance;
    public final Context context;
    public final SharedPreferences preferences;

    public SessionManager() {
        this(MyApplication.getInstance());
    }

    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        // A new application (a test's, under Robolectric) gets its own store
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public String getStringData(String key) {
        return preferences.getString(key, "");
    }

    public void setStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getIntegerData(String key) {
        return preferences.getInt(key, 0);
    }

    public void setIntegerData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
