/*
 * Checks the settings screen against storage and the scanning service. Spinner and toggle choices
 * outlive a destroyed screen, the chosen distance and sound shape the service's in-range alert,
 * and a typed label restarts the service with that label. The tests also cover the about,
 * recommend, contact and done rows. Each screen is opened and the main looper idled, so spinner
 * selections, whose listeners fire through posted messages, are handled before the checks.
 */
package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.service.LocationServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void spinnersAndTogglesAreKeptAndRestored() {
        // The controller is kept so the screen can be paused, stopped and destroyed, and the
        // values must then come back from storage rather than from the old instance.
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = first.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findDeviceSpinner.setSelection(3);
        activity.scanIntervalSpinner.setSelection(6);
        activity.alertSoundSpinner.setSelection(2);
        activity.scanIntervalToggle.setChecked(true);
        activity.vibrateToggle.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();
        // The interval goes under the key the service reads.
        assertEquals(6, activity.sessionManager.getIntegerData("scanTransmitIntervalSpinner"));

        SettingsActivity again = open();
        assertEquals(3, again.findDeviceSpinner.getSelectedItemPosition());
        assertEquals(6, again.scanIntervalSpinner.getSelectedItemPosition());
        assertEquals(2, again.alertSoundSpinner.getSelectedItemPosition());
        assertTrue(again.scanIntervalToggle.isChecked());
        assertTrue(again.vibrateToggle.isChecked());
    }

    @Test
    public void distanceAndSoundChosenHereSetTheServicesWithinRangeAlert() throws Exception {
        LocationServiceTest radio = new LocationServiceTest();
        radio.setUp();
        try {
            SettingsActivity activity = open();
            // The in-range alert and audible alerts are switched on in storage directly, not
            // through the screen's own controls.
            activity.sessionManager.setBooleanData("alertIfWithinRangeCheckBox", true);
            activity.sessionManager.setBooleanData("audiblealertsstatus", true);
            activity.findDeviceSpinner.setSelection(7);  // 12 Feet
            activity.alertSoundSpinner.setSelection(2);  // Alert Sound 3
            shadowOf(Looper.getMainLooper()).idle();

            // a device at 8 ft is within 12 ft
            LocationService service = radio.start();
            // One device is seen, at RSSI -75. After the round, InOut "1" in the first
            // AlertDataReceiver broadcast marks it inside the chosen range, and the first player
            // uses the third alert sound.
            service.scanCallback.onScanResult(1, radio.result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -75));
            radio.round();
            assertEquals("1", radio.broadcasts("AlertDataReceiver").get(0).getStringExtra("InOut"));
            assertEquals(R.raw.alert_sound_three, radio.players.get(0).getSourceResId());
        } finally {
            // tearDown sits in finally, so the harness is undone even when an assertion fails.
            radio.tearDown();
        }
    }

    @Test
    public void findLabelTypedAndDoneIsWhatTheServiceFiltersBy() {
        SettingsActivity activity = open();
        activity.findDeviceLabelEditText.setText("Alice");
        // Sending IME Done is what triggers the save and the service restart checked below.
        activity.findDeviceLabelEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), restart.getComponent().getClassName());
        assertEquals("Start", restart.getAction());
        // Only create runs here and not onStartCommand, so the service picks up its label while it
        // is created, not from the intent's delivery.
        LocationService service = Robolectric.buildService(LocationService.class, restart).create().get();
        assertEquals("Alice", service.findDeviceLabel);
        // The screen shows the stored label again when it comes back.
        assertEquals("Alice", open().findDeviceLabelEditText.getText().toString());
    }

    @Test
    public void aboutRecommendContactAndDoneRowsDoTheirActions() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = open();
        activity.findViewById(R.id.aboutUsLyt).performClick();
        // On the default network the about row opens the terms screen; after the active network is
        // cleared, the same row shows a toast instead.
        assertEquals(TermsOfServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.aboutUsLyt).performClick();
        assertEquals("Network not available", ShadowToast.getTextOfLatestToast());

        // Recommend starts a plain-text ACTION_SEND directly, not wrapped in a chooser.
        activity.findViewById(R.id.recommndUsLyt).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        // No mail app is registered here, so contact finds no handler and toasts, whereas the
        // about screen test registers one and gets a chooser.
        activity.findViewById(R.id.contactUsLyt).performClick();
        assertEquals("There are no Email clients installed.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.doneBtn).performClick();
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
    }
}
