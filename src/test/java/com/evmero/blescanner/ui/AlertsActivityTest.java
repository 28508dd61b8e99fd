/*
 * Robolectric tests of the alerts screen, which keeps four alert check boxes in the SessionManager
 * and shows call and SMS rows from string flags stored there. The first test taps every box,
 * checks the stored flag and the toast for each, and then builds a second screen to see that the
 * stored states come back without new writes or toasts. The second test sets the call and SMS
 * flags before the screen starts and again before a pause and resume, and checks which rows are
 * shown.
 */
package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evmero.blescanner.R;
import com.evmero.blescanner.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertsActivityTest {

    /**
     * The three arrays are read with the same index, so BOXES[i], KEYS[i] and NAMES[i] must stay
     * in matching order; index 1 is the email box, which the first test later turns off again.
     */
    static final int[] BOXES = {R.id.audibleAlertsChekBox, R.id.emailAlertsChekBox, R.id.callAlertsChekBox, R.id.smsAlertsChekBox};
    static final String[] KEYS = {"audiblealertsstatus", "emailalertsstatus", "callalertsstatus", "smsalertsstatus"};
    static final String[] NAMES = {"Audible", "Email", "Call", "SMS"};

    /** A finger's tap: the box is pressed while it is clicked, which the screen tells from a restore. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        // The pressed state is cleared again so that the next tap, or a later restore, does not
        // see a box that still looks pressed.
        view.setPressed(false);
    }

    @Test
    public void eachBoxPressIsKeptAndRestored() {
        AlertsActivity activity = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        SessionManager session = activity.sessionManager;
        for (int i = 0; i < BOXES.length; i++) {
            tap(activity.findViewById(BOXES[i]));
            assertTrue(KEYS[i], session.getBooleanData(KEYS[i]));
            assertEquals(NAMES[i] + " Alert Selected", ShadowToast.getTextOfLatestToast());
        }
        // A second tap on the email box unchecks it, so only index 1 is expected off when the
        // screen is built again.
        tap(activity.findViewById(R.id.emailAlertsChekBox));
        assertEquals("Email Alert Deselected", ShadowToast.getTextOfLatestToast());

        AlertsActivity reopened = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        for (int i = 0; i < BOXES.length; i++) {
            // The message argument is the session key, so a failure names the box whose restored
            // state is wrong; i != 1 expects every box but email to come back checked.
            assertEquals(KEYS[i], i != 1, ((CheckBox) reopened.findViewById(BOXES[i])).isChecked());
        }
        // restoring the boxes stored nothing and said nothing
        assertFalse(session.getBooleanData("emailalertsstatus"));
        // Four "Selected" toasts plus one "Deselected" toast make five, so 5 - 4 = 1 holds only if
        // building the second screen showed no toast.
        assertEquals(1, ShadowToast.shownToastCount() - BOXES.length);
    }

    @Test
    public void callAndSmsRowsFollowTheServerSettings() {
        // Taken from the application so that the test writes to the same store the activity reads
        // when it starts.
        SessionManager session = SessionManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // as the home screen stores them from the server's settings
        session.setStringData("userprofilecallalert", "TRUE");
        // "TRUE" is expected to show its row and "false" to hide it, so the check the screen makes
        // ignores case.
        session.setStringData("userprofilesmsalert", "false");
        AlertsActivity activity = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.callAlertsLayout.getVisibility());
        assertEquals(View.GONE, activity.smsAlertsLayout.getVisibility());

        // no settings at all hide both; a change shows on the next resume
        session.setStringData("userprofilecallalert", "");
        session.setStringData("userprofilesmsalert", "true");
        // The flags are read again on resume, so a pause followed by a resume is enough to apply
        // the new values without building a new screen.
        activity.onPause();
        activity.onResume();
        assertEquals(View.GONE, activity.callAlertsLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.smsAlertsLayout.getVisibility());
    }
}
