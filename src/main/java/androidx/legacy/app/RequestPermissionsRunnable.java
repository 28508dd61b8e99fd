/*
 * Wraps a fragment permission request in a Runnable so it can be posted to a Handler.
 * MergedImplementation.requestPermissions posts it to the main looper.
 */
package androidx.legacy.app;

import android.annotation.TargetApi;
import android.app.Fragment;

/**
 * Requests the permissions on the fragment; its onRequestPermissionsResult gets the answer.
 */
public final class RequestPermissionsRunnable implements Runnable {
    public final String[] permissions;
    public final Fragment fragment;
    public final int requestCode;

    public RequestPermissionsRunnable(String[] permissions, Fragment fragment, int requestCode) {
        this.permissions = permissions;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    /**
     * Fragment.requestPermissions exists only from API 23, so run() is meant for such devices.
     */
    @TargetApi(23)
    @Override
    public void run() {
        fragment.requestPermissions(permissions, requestCode);
    }
}
