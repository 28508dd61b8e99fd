/*
 * Handles the buttons of the permissions popup. Type 0 only closes the popup. Any other type
 * closes it and, on one manufacturer's devices, opens that vendor's auto-start settings screen and
 * records that the user was sent there.
 */
package app.contacts;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.evmero.blescanner.ui.PermissionsActivity;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final int type;
    public final PermissionsActivity activity;

    public PermissionDialogClickListener(PermissionsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                if (activity.popupDialog.isShowing()) {
                    activity.popupDialog.dismiss();

                }
                break;
            default:
                if (activity.popupDialog.isShowing()) {
                    activity.popupDialog.dismiss();
                }

                try {
                    // The manufacturer string is compared ignoring case; on any other device this
                    // branch does nothing beyond closing the popup.
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        activity.startActivity(intent);
                        // The flag is set only after startActivity returns; if the component is
                        // absent, the call throws, the catch prints the exception, and the flag
                        // stays unset.
                        activity.sessionManager.setBooleanData("autoStartPermission", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
        }
    }
}
