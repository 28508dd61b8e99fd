/*
 * Handles a tap on the background-location popup of the permissions screen. It closes the popup,
 * then either asks the system for background location access or opens this app's details page in
 * system settings, as chosen at construction.
 */
package app.contacts;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.evmero.blescanner.ui.PermissionsActivity;

public final class BackgroundLocationClickListener implements View.OnClickListener {
    public final boolean openSettings;
    public final PermissionsActivity activity;

    public BackgroundLocationClickListener(PermissionsActivity activity, boolean openSettings) {
        this.activity = activity;
        this.openSettings = openSettings;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed in both branches before anything else starts.
        if (activity.popupDialog.isShowing()) {
            activity.popupDialog.dismiss();
        }
        if (!openSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Background location is a separate permission only from Android 10, so older
                // devices get no request; 400 is the request code passed back to the activity's
                // permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 400);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI naming this app makes the settings intent open this app's own details
            // page.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
