/*
 * Walks the launch path under Robolectric: the launcher intent opens the splash, which after a
 * delay finishes and starts either the permissions screen or home. The first test runs two
 * launches against one SessionManager. It checks that audible alerts are turned on once, that
 * accept refuses until the permissions and the battery-optimization exemption are in place, and
 * that a later launch skips the permissions screen. The second test covers the background-location
 * popup and the cancel button.
 */
package com.evmero.blescanner.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: the launcher's splash, the permissions screen, and on to home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, fresh for each test, whose shadow holds the permissions granted
     * and the services started.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app as the launcher does and lets the splash run on; returns where it went. */
    Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeScreenActivity splash = Robolectric.buildActivity(WelcomeScreenActivity.class, launcher).setup().get();
        assertEquals("v1.0.13.1", ((TextView) splash.findViewById(R.id.appVersionTxt)).getText().toString());
        // Runs what the splash posted within three seconds of looper time, after which it must
        // have finished and started the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Marks the view pressed before clicking it, so the click comes with the pressed state that a
     * real touch gives.
     */
    static void press(View view) {
        view.setPressed(true);
        view.performClick();
    }

    @Test
    public void firstRunAsksForPermissionsThenAcceptOpensHomeAndLaterRunsGoStraightHome() {
        SessionManager session = SessionManager.getInstance(app);
        Intent next = launch();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        // The first launch turns audible alerts on once; a later choice stays
        assertTrue(session.getBooleanData("audiblealertsstatus"));
        // Turned off here so the later launch can show the default is not applied a second time.
        session.setBooleanData("audiblealertsstatus", false);

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        permissions.acceptButton.performClick();
        assertEquals("Please accept all the permissions while clicking enable button", ShadowToast.getTextOfLatestToast());
        assertFalse(permissions.isFinishing());
        assertNull(shadowOf(permissions).getNextStartedActivity());

        // The test grants these seven runtime permissions plus the battery-optimization exemption
        // before accept goes through.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        permissions.acceptButton.performClick();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permissions.isFinishing());

        // A second launch, with permissions now granted, goes straight home and keeps the
        // audible-alerts choice as it was set.
        assertEquals(NewHomeActivity.class.getName(), launch().getComponent().getClassName());
        assertFalse(session.getBooleanData("audiblealertsstatus"));
    }

    @Test
    public void backgroundLocationPopupOpensAndClosesAndCancelCloses() {
        // Only fine location is granted, not background location, and the background-location row
        // is shown.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, permissions.backgroundLocationLayout.getVisibility());
        press((Switch) permissions.findViewById(R.id.bglocationSwitch));
        assertTrue(permissions.popupDialog.isShowing());
        // The popup closes from its own cancel image, and the screen's cancel button then finishes
        // the activity.
        press(permissions.popupDialog.findViewById(R.id.cancelImg));
        assertFalse(permissions.popupDialog.isShowing());

        permissions.cancelButton.performClick();
        assertTrue(permissions.isFinishing());
    }
}
