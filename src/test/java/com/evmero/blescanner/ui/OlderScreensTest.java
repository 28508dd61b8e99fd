/*
 * Drives three screens under Robolectric and checks where their taps lead and what they show: the
 * zone-pointer home screen, the settings menu and the about screen. Navigation is read back by
 * popping the next intent each shadow activity recorded, so clicks and checks alternate in order.
 * The home test borrows LocationServiceTest as a scan harness. It feeds two scan results through
 * the service callback and runs one round before it touches a second home screen.
 */
package com.evmero.blescanner.ui;

import static com.evmero.blescanner.ui.MyProfileActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.service.LocationServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Builds one reading per argument, in order, each carrying only a distance, so showPointers
     * has nothing but the feet to sort into zones.
     */
    private static ArrayList<BlueToothModelClass> atDistances(double... distances) {
        ArrayList<BlueToothModelClass> list = new ArrayList<>();
        for (double distance : distances) {
            BlueToothModelClass reading = new BlueToothModelClass();
            reading.setDistance(distance);
            list.add(reading);
        }
        return list;
    }

    /**
     * Pops the oldest intent the shadow recorded and returns its target class; each call consumes
     * one intent, and a call with nothing started fails on the null intent.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void zonesHomeOpensSettingsAndReportsAndShowsPointers() throws Exception {
        LocationServiceTest radio = new LocationServiceTest();
        radio.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click queues one intent and startedClass takes it off at once, so the second check
        // sees the reports intent and not the settings one.
        activity.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(activity));
        activity.reportsButton.performClick();
        assertEquals(ReportsActivity.class.getName(), startedClass(activity));

        // Farther than 10 ft shows no zone; up to 2, 6 and 10 ft show zones one, two and three.
        activity.showPointers(atDistances(10.5));
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), Arrays.asList(activity.zoneOne1Image.getVisibility(),
                activity.zoneTwo1Image.getVisibility(), activity.zoneThree1Image.getVisibility()));
        // Both boundary values are inclusive: 2.0 lights zone one and 6.0 lights zone two, while
        // zone three stays hidden with no reading above 6 ft.
        activity.showPointers(atDistances(2.0, 6.0));
        assertEquals(View.VISIBLE, activity.zoneOne1Image.getVisibility());
        assertEquals(View.VISIBLE, activity.zoneTwo1Image.getVisibility());
        assertEquals(View.INVISIBLE, activity.zoneThree1Image.getVisibility());
        // 10.0 ft, the outer edge, still counts as zone three.
        activity.showPointers(atDistances(10.0));
        assertEquals(View.VISIBLE, activity.zoneThree1Image.getVisibility());

        // After a service round, a touch on the zones area shows the zone of each reading.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationService service = radio.start();
        // The RSSI values -50 and -75 are what decide the zones here: the expected result puts the
        // first in zone one and the second in zone three, leaving zone two empty.
        service.scanCallback.onScanResult(1, radio.result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -50));
        service.scanCallback.onScanResult(1, radio.result("AA:BB:CC:DD:EE:02", "carol-1,5550100", -75));
        radio.round();
        radio.tearDown();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10), with down and event time both now and no meta state;
        // no ACTION_UP follows.
        again.zonesLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.VISIBLE), Arrays.asList(again.zoneOne1Image.getVisibility(),
                again.zoneTwo1Image.getVisibility(), again.zoneThree1Image.getVisibility()));
    }

    @Test
    public void settingsMenuOpensAlertsAndEmergencyContact() {
        MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        activity.alertsLayout.performClick();
        assertEquals(AlertsActivity.class.getName(), startedClass(activity));
        activity.emergencyLayout.performClick();
        assertEquals(EmergencyContactActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void aboutListsTheServersAppsAndOpensTheWebPageTermsAndMail() throws Exception {
        // The server is listening before the screen is created, and it is stopped only once the
        // list has bound.
        ApiServer server = ApiServer.start(8089);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.recommendUsRecyclerView);
        await(() -> apps.getChildCount() == 2);
        server.stop();
        assertEquals("Walk Count", ((TextView) apps.getChildAt(0).findViewById(R.id.title)).getText().toString());

        activity.ufllinkView.performClick();
        // The web link opens the in-app web view and passes the page address in the weburl extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://company.example/quotes/", web.getStringExtra("weburl"));
        activity.termsServiceButton.performClick();
        assertEquals(TermsOfServiceActivity.class.getName(), startedClass(activity));

        // With a mail app installed, contact opens the chooser over a mail to support.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registering a compose activity with a SENDTO filter for mailto in the default category
        // lets the mail intent resolve; the settings screen test registers none and gets a
        // no-email-client toast instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("mailto");
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, sendTo);
        activity.contactUsButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, and the support address is its first
        // recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
