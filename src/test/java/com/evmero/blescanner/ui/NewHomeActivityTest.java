/*
 * Robolectric tests of the home screen's tab shell and its four fragments, run in a fixed
 * phone-sized configuration with native graphics so that screens can be drawn to PNG files. Every
 * test starts an ApiServer on port 8089 before building NewHomeActivity, then drives it with
 * broadcasts, clicks and spinner selections, and waits through settle, which alternately advances
 * the main looper and sleeps until a condition holds. The shared fields hold the activity, its
 * controller for pause, resume and recreate, the session store both sides use, and every
 * MediaPlayer created during a test.
 */
package com.evmero.blescanner.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.fragments.AboutUsFragment;
import com.evmero.blescanner.fragments.HomeFragment;
import com.evmero.blescanner.fragments.MyReportsFragment;
import com.evmero.blescanner.fragments.MySettingsFragment;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.retrofit.model.UserProfileDetailsByImei;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.ExpandableTextView;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.contacts.TabPagerAdapter;
import app.contacts.UserDetailsCallback;
import retrofit2.Response;
import standin.ApiServer;

/** The home shell and its four tabs, started as the app starts it, with the server stand-in up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewHomeActivityTest {
    ApiServer server;
    Application app;
    SessionManager session;
    NewHomeActivity home;
    /**
     * Kept so that tests can pause, resume or recreate the same activity after start.
     */
    ActivityController<NewHomeActivity> controller;
    /**
     * Filled by the create listener set in setUp, so the settings test can check the state of
     * every sound preview played.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Started for every test and stopped in tearDown, so each test begins with the server's
        // fresh state.
        server = ApiServer.start(8089);
        app = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(app);
        // Giving every data source default media info lets the shadow players prepare any alert
        // sound without registering it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Spinners report a selection on layout, as on a phone (not at once on every setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void start() {
        // setup runs create, start and resume and makes the window visible, so the tabs are laid
        // out before the first check.
        controller = Robolectric.buildActivity(NewHomeActivity.class, new Intent(app, NewHomeActivity.class)).setup();
        home = controller.get();
        // A condition that is already true still lets one 50 ms step of the looper run, so work
        // posted at start is handled.
        settle(() -> true);
    }

    Object tab(int position) {
        home.tabLayout.getTabAt(position).select();
        settle(() -> true);
        // The adapter's item for that position is the fragment the tests read views from.
        return ((TabPagerAdapter) home.viewPager.getAdapter()).getItem(position);
    }

    /** Runs the main looper (and lets background tasks and the server answer) until done holds. */
    static void settle(BooleanSupplier done) {
        // Up to 100 rounds, each advancing the looper's clock by 50 ms and then sleeping 20 ms of
        // real time so background calls to the server can finish; the condition is checked after
        // every step.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped so that settle needs no checked exception and can be used from tests
                // that do not declare one.
                throw new RuntimeException(e);
            }
        }
        // Reached after 100 rounds without the condition holding, which fails the test.
        throw new AssertionError("not settled");
    }

    static Intent lastStarted(Activity activity) {
        Intent last = null;
        // Drains the queue of started activities and returns the last one, or null if none;
        // calling it just before a click empties the queue so the next call returns only what the
        // click started.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Draws the screen and writes it as a PNG at path. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Skips running state animations so the drawing shows each drawable in its final state.
        root.jumpDrawablesToCurrentState();
        // The bitmap takes the laid-out size of the window's root; Bitmap.createBitmap throws if
        // that size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folder, such as target/screenshots, before the file is opened.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Exactly one slot of the ring shows, with the distance. */
    static void assertInRing(String distance, View[] slots, TextView[] texts) {
        // -1 means no visible slot yet; a second visible slot fails the assertion below.
        int shown = -1;
        for (int i = 0; i < 4; i++) {
            if (slots[i].getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        assertTrue(shown >= 0);
        assertEquals(distance, texts[shown].getText().toString());
    }

    @Test
    public void fourTabsStoreTheSelectionAndBackGoesHomeFirst() {
        // A fixed device id lets the server save the profile, and location permission is granted
        // before start so the scanning service can be started.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // The profile is saved on the server by the device id, and the scanning service starts
        settle(() -> session.getIntegerData("userID") > 0);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertEquals("Start", service.getAction());
        String[] titles = {"HOME", "MY REPORTS", "MY SETTINGS", "ABOUT US"};
        assertEquals(4, home.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            // Each tab uses a custom view, so its title is read from that TextView rather than
            // from the tab text.
            assertEquals(titles[i], ((TextView) home.tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        tab(2);
        // The selected tab is stored twice, in the activity's preferences and in the session,
        // under "selectedtabid".
        assertEquals(2, home.preferences.getInt("selectedtabid", -1));
        assertEquals(2, session.getIntegerData("selectedtabid"));
        assertTrue(home.settingsTab.isSelected());
        assertFalse(home.homeTab.isSelected());

        // The first back press returns to the first tab without finishing; only the second one
        // closes the screen.
        home.onBackPressed();
        settle(() -> true);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabShowsRingsTheAlertCardAndTheNoDevicePopup() throws IOException {
        // The stored label is the name the alert text is expected to use, and call permission is
        // granted so the call button can start a direct call.
        session.setStringData("findDeviceswithlabelEdt", "Bob");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        start();
        HomeFragment fragment = (HomeFragment) tab(0);

        ArrayList<BlueToothModelClass> devices = new ArrayList<>();
        // Four distances meant to land in four different rings: 3 in the innermost, then 8, 8.5
        // and 12 in the next rings outwards; each address ends with the integer part of its
        // distance.
        for (double feet : new double[]{3, 8, 8.5, 12}) {
            BlueToothModelClass device = new BlueToothModelClass();
            device.setAddress("AA:BB:CC:00:00:" + (int) feet);
            device.setDistance(feet);
            devices.add(device);
        }
        // setPackage limits the broadcast to this app's receivers; the list of devices travels
        // under the key "arrayList".
        home.sendBroadcast(new Intent("RssiValues").setPackage(home.getPackageName()).putParcelableArrayListExtra("arrayList", devices));
        // An alert with InOut "1" and a number given as calling code and digits separated by a
        // comma; the card is expected to read "moving closer".
        home.sendBroadcast(new Intent("AlertDataReceiver").setPackage(home.getPackageName()).putExtra("InOut", "1").putExtra("PhoneNumber", "91,9876543210"));
        // The alert card becoming visible shows that both broadcasts have been handled.
        settle(() -> fragment.alertView.getVisibility() == View.VISIBLE);

        assertInRing("3.0", new View[]{fragment.out4CircleUser1, fragment.out4CircleUser2, fragment.out4CircleUser3, fragment.out4CircleUser4},
                new TextView[]{fragment.distanceText41, fragment.distanceText42, fragment.distanceText43, fragment.distanceText44});
        assertInRing("8.0", new View[]{fragment.out3CircleUser1, fragment.out3CircleUser2, fragment.out3CircleUser3, fragment.out3CircleUser4},
                new TextView[]{fragment.distanceText31, fragment.distanceText32, fragment.distanceText33, fragment.distanceText34});
        assertInRing("12.0", new View[]{fragment.outCircleUser1, fragment.outCircleUser2, fragment.outCircleUser3, fragment.outCircleUser4},
                new TextView[]{fragment.distanceText1, fragment.distanceText2, fragment.distanceText3, fragment.distanceText4});
        // 8.0 and 8.5 are expected in different rings, so the boundary between those two rings
        // lies between them.
        assertInRing("8.5", new View[]{fragment.out2CircleUser1, fragment.out2CircleUser2, fragment.out2CircleUser3, fragment.out2CircleUser4},
                new TextView[]{fragment.distanceText21, fragment.distanceText22, fragment.distanceText23, fragment.distanceText24});

        assertEquals("Alert: Bob is moving closer to you", fragment.alertTextView.getText().toString());
        assertEquals(View.VISIBLE, fragment.callView.getVisibility());
        screenshot(home, "target/screenshots/home_tab.png");
        // Drains earlier starts so that the next lastStarted returns only the call.
        lastStarted(home);
        fragment.callView.performClick();
        Intent call = lastStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The calling code and the number are joined after a plus sign, which appears in the URI
        // as %2B.
        assertEquals("tel:%2B919876543210", call.getData().toString());

        // The popup is expected only while deviceNotFound is set when the broadcast arrives.
        session.setBooleanData("deviceNotFound", true);
        home.sendBroadcast(new Intent("Ble_Scanner_Not_Available"));
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.okBtn).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void reportsListNewestFirstAndClearRemovesTheSelectedFromTheStore() {
        // Three readings of one device, ten minutes apart, saved oldest first through
        // Utility.saveData for the reports tab to load.
        ArrayList<BleEntity> stored = new ArrayList<>();
        for (String time : new String[]{"02:10 PM", "02:20 PM", "02:30 PM"}) {
            BleEntity reading = new BleEntity();
            reading.setAddress("AA:BB:CC:00:00:01");
            reading.setDistance(5);
            reading.setDate("03/04/2026");
            reading.setTime(time);
            reading.setLabel("Location: Town");
            reading.setTimePeriod(14);
            stored.add(reading);
        }
        Utility.saveData(session, stored);
        start();
        MyReportsFragment reports = (MyReportsFragment) tab(1);
        RecyclerView list = reports.reportsRecyclerView;
        settle(() -> list.getChildCount() == 3);
        // The list shows them newest first, so the first row holds the latest time and the third
        // the earliest.
        assertEquals("02:30 PM", ((TextView) list.getChildAt(0).findViewById(R.id.timeTxt)).getText().toString());
        assertEquals("02:10 PM", ((TextView) list.getChildAt(2).findViewById(R.id.timeTxt)).getText().toString());

        // The newest alone: selected, cleared, confirmed
        ((CheckBox) list.getChildAt(0).findViewById(R.id.reportsChekBox)).performClick();
        reports.clearAllBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        settle(() -> Utility.loadData(session).size() == 2 && list.getChildCount() == 2);
        // The store keeps the two remaining readings in their saved, oldest-first order.
        assertEquals("02:10 PM", Utility.loadData(session).get(0).getTime());
        assertEquals("02:20 PM", Utility.loadData(session).get(1).getTime());
        assertEquals("Report Deleted Successfully.", ShadowToast.getTextOfLatestToast());

        // Select all ticks every row and changes the clear button's label; the confirmation then
        // uses the clear-all text.
        reports.selectAllBtn.performClick();
        assertEquals(app.getString(R.string.clear_all), reports.clearAllBtn.getText().toString());
        reports.clearAllBtn.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.clear_all_dialog_text), ((TextView) popup.findViewById(R.id.appNameTv)).getText().toString());
        popup.findViewById(R.id.okBtn).performClick();
        // With the store empty, the empty-state text and image are shown and the select-all button
        // is hidden.
        settle(() -> Utility.loadData(session).isEmpty() && reports.noReportsTxt.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reports.noReportsImg.getVisibility());
        assertEquals(View.GONE, reports.selectAllBtn.getVisibility());
    }

    @Test
    public void settingsAreStoredUnderTheServiceKeys() throws IOException {
        start();
        MySettingsFragment settings = (MySettingsFragment) tab(2);
        settings.findDeviceEdt.setText("Bob");
        settings.ignoreDeviceEdt.setText("Eve");
        settings.myTransmitLabelEdt.setText("Ann");
        settings.alertIfOutOfRangeCheckBox.performClick();
        settings.identifyUnappSwitch.performClick();
        // With real spinner selection these choices reach the listeners only when the spinners are
        // laid out, so the test waits below until the last one is stored.
        settings.proximityRangeSpinner.setSelection(3);
        settings.scanTransmitIntervalSpinner.setSelection(6);
        settings.alertSoundOneSpinner.setSelection(2);
        settings.alertSoundTwoSpinner.setSelection(1);
        settle(() -> session.getIntegerData("alertSoundTwoSpinner") == 1);

        assertEquals("Bob", session.getStringData("findDeviceswithlabelEdt"));
        assertEquals("Eve", session.getStringData("ignoreDeviceswithlabelEdt"));
        assertEquals("Ann", session.getStringData("myTrasmitLabelEdt"));
        // Changing the labels sends a "SettingsUpdated" broadcast, found among everything the
        // application has sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> "SettingsUpdated".equals(intent.getAction())));
        assertTrue(session.getBooleanData("alertIfOutofRangeCheckBox"));
        // Ticking the out-of-range box is expected to leave the within-range box and its stored
        // flag off.
        assertFalse(session.getBooleanData("alertIfWithinRangeCheckBox"));
        assertFalse(settings.alertIfWithinRangeCheckBox.isChecked());
        assertTrue(session.getBooleanData("identifyUnappCheckbox"));
        assertEquals(3, session.getIntegerData("proximityRangeSpinner"));
        assertEquals(6, session.getIntegerData("scanTransmitIntervalSpinner"));
        assertEquals(2, session.getIntegerData("alertSoundOneSpinner"));
        assertEquals("Alert Sound 2 Selected", ShadowToast.getTextOfLatestToast());
        // each preview is released once played
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
        // back from another screen, the first choice is kept
        controller.pause().resume();
        settings.alertSoundOneSpinner.setSelection(0);
        settle(() -> session.getIntegerData("alertSoundOneSpinner") == 0);
        screenshot(home, "target/screenshots/settings_tab.png");

        // The info icon next to the find-device label opens a tooltip dialog with its explanation.
        settings.findDeviceInfoImg.performClick();
        settle(() -> true);
        Dialog tooltip = ShadowDialog.getLatestDialog();
        assertTrue(tooltip.isShowing());
        assertEquals("Devices with this label name will be detected", ((TextView) tooltip.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void theTabsComeBackWhenTheScreenIsRecreated() {
        start();
        tab(3);
        // recreate destroys the activity and builds a new one, so controller.get returns the new
        // instance and the fragment manager restores the four tabs.
        controller.recreate();
        home = controller.get();
        settle(() -> true);
        // each tab the fragment manager made again works for its new host
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
        HomeFragment fragment = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Each restored fragment's private "context" field is read by reflection and must
            // point at the new activity, not the destroyed one.
            assertEquals(home, ReflectionHelpers.getField(tab, "context"));
            if (tab instanceof HomeFragment) fragment = (HomeFragment) tab;
        }
        home.tabLayout.getTabAt(0).select();
        settle(() -> true);
        ArrayList<BlueToothModelClass> devices = new ArrayList<>();
        BlueToothModelClass device = new BlueToothModelClass();
        // A device with only a distance of 3 is enough to show a slot in the innermost ring of the
        // restored home fragment.
        device.setDistance(3);
        devices.add(device);
        home.sendBroadcast(new Intent("RssiValues").setPackage(home.getPackageName()).putParcelableArrayListExtra("arrayList", devices));
        settle(() -> true);
        assertInRing("3.0", new View[]{fragment.out4CircleUser1, fragment.out4CircleUser2, fragment.out4CircleUser3, fragment.out4CircleUser4},
                new TextView[]{fragment.distanceText41, fragment.distanceText42, fragment.distanceText43, fragment.distanceText44});
    }

    @Test
    public void aProfileReplyWithoutSettingsStillSavesTheUser() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        start();
        settle(() -> session.getIntegerData("userID") > 0);
        // the server has lost the user, and its reply carries no settings
        server.users.clear();
        session.setIntegerData("userID", 0);
        // A reply whose userInfo is null, so it carries no settings.
        UserProfileDetailsByImei reply = new Gson().fromJson("{\"message\":\"User details\",\"response\":{\"userInfo\":null}}", UserProfileDetailsByImei.class);
        // The callback is called directly with no Call object and a successful response wrapping
        // that reply.
        new UserDetailsCallback(home).onResponse(null, Response.success(reply));
        // One user on the server again and a positive id in the session show the user was saved
        // despite the missing settings.
        settle(() -> server.users.size() == 1 && session.getIntegerData("userID") > 0);

        // a wait dialog shown twice leaves none behind once dismissed
        Utility.setProgressBarDialog(home);
        // Utility keeps the current wait dialog in a static field, so the first one is kept here
        // before a second call replaces it.
        AlertDialog first = Utility.progressDialog;
        Utility.setProgressBarDialog(home);
        Utility.dismissProgressbarDialog();
        assertFalse(first.isShowing());
        // One dismiss must leave neither the first nor the second dialog showing.
        assertFalse(Utility.progressDialog.isShowing());
    }

    @Test
    public void aboutUsCopesWithAServerErrorAndNoAppStore() {
        // Points the server's app list at a file name that this test expects to produce an error,
        // so the About Us list stays empty.
        server.appsFile = "stubs/server/missing.json";
        start();
        AboutUsFragment about = (AboutUsFragment) tab(3);
        settle(() -> about.recommendUsAdapter != null);
        assertEquals(0, about.recommendUsAdapter.getItemCount());
        // With activity checking on, starting an intent that no installed activity handles throws,
        // so the rate button must fall back to a toast.
        shadowOf(app).checkActivities(true);
        about.rateUsLayout.performClick();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsListsTheServersAppsAndOpensItsLinks() {
        start();
        AboutUsFragment about = (AboutUsFragment) tab(3);
        RecyclerView apps = about.recommendUsRecyclerView;
        // The server's app list holds two apps, shown in the order of the titles checked below.
        settle(() -> apps.getChildCount() == 2);
        assertEquals("Walk Count", ((TextView) apps.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Hand Wash Timer", ((TextView) apps.getChildAt(1).findViewById(R.id.title)).getText().toString());

        ExpandableTextView desc = apps.getChildAt(0).findViewById(R.id.desc);
        // The height is taken while the description is collapsed; tapping the row expands it, and
        // two seconds let the expansion finish.
        int collapsed = desc.getHeight();
        apps.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(desc.isExpanded());
        assertTrue(desc.getHeight() > collapsed);

        // Drains earlier starts so that lastStarted below returns only the link's intent.
        lastStarted(home);
        about.ufLinkTextView.performClick();
        Intent link = lastStarted(home);
        // The link's intent is used to build the web page screen directly, whose title and loaded
        // URL show what the link asked for.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        assertEquals("DistanceD", page.titleTV.getText().toString());
        assertEquals("http://exampleco.example/distanced-landing-page/", shadowOf(page.webView).getLastLoadedUrl());

        about.termsServiceBtn.performClick();
        // The terms button opens TermsOfServiceActivity rather than a web page.
        assertEquals(TermsOfServiceActivity.class.getName(), lastStarted(home).getComponent().getClassName());
    }
}
