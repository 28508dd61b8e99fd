package com.evmero.blescanner.ui;

import android.content.Intent;

/**
 * The splash's delayed step (mode 18): once the permissions screen has been accepted and the
 * battery exemption still holds, home opens; otherwise the permissions screen. The splash closes.
 */
public final class SplashRedirectTask implements Runnable {
    public final int mode;
    public final WelcomeScreenActivity activity;

    public SplashRedirectTask(int mode, WelcomeScreenActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean accepted = activity.sessionManager.getBooleanData("acceptedPermissions") && activity.isBatteryOptimizationIgnored();
        activity.startActivity(new Intent(activity, accepted ? NewHomeActivity.class : PermissionsActivity.class));
        activity.finish();
    }
}
