/*
 * Application subclass that installs MultiDex, records itself and its application context in
 * static fields for global lookup, and owns one Volley RequestQueue, created on first use, to
 * which requests are added under a tag and cancelled by tag or filter.
 */
package com.evmero.blescanner.helper;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import callback.CancelAllFilter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evmero.blescanner.utils.Logcat;

public class MyApplication extends MultiDexApplication {

    public static final String TAG = "MyApplication";
    public RequestQueue requestQueue;
    public static MyApplication instance;
   public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Runs before onCreate, so instance is set from the earliest point after the base context
        // is attached.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        Logcat.e(TAG,"iN OnCreate");
        // A VmPolicy built with no detect calls, replacing any earlier VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if no request has been queued yet, instead of creating a queue just to
        // cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new CancelAllFilter());
        }
    }


}
