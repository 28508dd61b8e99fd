/*
 * Robolectric tests of the profile form against a local ApiServer on port 8089, plus the static
 * helpers the emergency contact tests import. The main test saves a new profile, reopens and
 * updates it, sends a gallery picture and then removes it, checking the server's user and logo
 * records, the session keys and the restart of the location service. Other tests cover refusals
 * from the server, filling the number from the SIM once phone permissions are granted, and
 * validation on the form. Each step that depends on a server reply waits through await or open,
 * which alternate running the main looper with real sleeps.
 */
package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.SessionManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Started only by the tests that need it; the validation and SIM tests leave it null, which
     * the teardown checks.
     */
    ApiServer server;
    Application app;
    SessionManager session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(app);
        // the phone's id, which the app sends as its device id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds of real time; a condition that is
        // already true skips the loop without running the looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more, so a wait that ran out fails here with an assertion
        // error instead of going on silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Types into a country field and taps the matching row of its dropdown. */
    static void pick(AutoCompleteTextView view, String typed, String item) throws InterruptedException {
        // The field is focused first because an AutoCompleteTextView opens its dropdown after
        // filtering only while it has focus.
        view.requestFocus();
        view.setText(typed);
        // Filtering runs asynchronously, so the test waits until the popup is showing and has at
        // least one row.
        await(() -> view.isPopupShowing() && view.getAdapter().getCount() > 0);
        // The popup is a private field of AutoCompleteTextView, read by reflection to get the list
        // view its rows belong to.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(view, "mPopup")).getListView();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).equals(item)) {
                // Clicking through the popup's list goes through the field's own item handling, so
                // the text is replaced and the activity's listener runs as after a real tap.
                list.performItemClick(view.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reached when no row equals the wanted item, for example when the typed text filtered it
        // out.
        throw new AssertionError("no row " + item);
    }

    MyProfileActivity open() throws InterruptedException {
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Same sequence as in the emergency contact test: idle, give the profile fetch 300 ms,
        // then idle again to deliver the reply.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // the profile fetch
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String field(JsonObject user, String name) {
        // Gson returns null for a missing member, so asking for a field the record lacks throws
        // instead of returning an empty string.
        return user.get(name).getAsString();
    }

    JsonObject user() {
        // The server's record is looked up by the userID the app stored in the session after
        // saving.
        return server.users.get(session.getIntegerData("userID"));
    }

    /** Save or Update, then the two seconds after which the screen goes home. */
    void saveAndGoHome(MyProfileActivity activity, BooleanSupplier done) throws InterruptedException {
        activity.saveButton.performClick();
        goHome(activity, done);
    }

    /**
     * Waits for the caller's condition, then for the wait dialog to close, and only then advances
     * time, so the two-second move home is checked after the reply has been handled.
     */
    void goHome(MyProfileActivity activity, BooleanSupplier done) throws InterruptedException {
        await(done);
        await(() -> !activity.progressDialog.isShowing());
        goesHome(activity);
    }

    /** Two seconds on, the screen opens home and closes. */
    static void goesHome(android.app.Activity activity) {
        // Advancing the looper's clock by two seconds runs the delayed move to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity takes the intent off the queue, so each call checks one new
        // start.
        assertEquals(NewHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileIsSavedShownUpdatedAndItsPictureSentAndRemoved() throws Exception {
        server = ApiServer.start(8089);

        // a new user saves the profile
        MyProfileActivity activity = open();
        assertEquals("Save", activity.saveButton.getText().toString());
        activity.userNameEdit.setText("Ann Lee");
        activity.emailEdit.setText("ann@mail.example");
        activity.mobileNumberEdit.setText("9876543210");
        // Choosing the country name fills the code with "+91"; choosing the row "+91 - India" from
        // the code dropdown is then expected to leave only "+91" in the field.
        pick(activity.countryNameView, "Indi", "India");
        assertEquals("+91", activity.countryCodeView.getText().toString());
        pick(activity.countryCodeView, "+91", "+91 - India");
        assertEquals("+91", activity.countryCodeView.getText().toString());
        // A positive userID shows the save reply was handled, and a non-empty email shows the
        // profile was also fetched back into the session.
        saveAndGoHome(activity, () -> session.getIntegerData("userID") > 0 && !session.getStringData("userprofileemail").isEmpty());
        // The expected toast begins with a space, and the comparison is exact.
        assertEquals(" Profile Saved Successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject saved = user();
        assertEquals("Ann Lee", field(saved, "user_firstname"));
        assertEquals("ann@mail.example", field(saved, "user_emailid"));
        assertEquals("9876543210", field(saved, "user_mobileNumber"));
        // As with contacts, the server keeps "91" while the session below keeps "+91".
        assertEquals("91", field(saved, "user_countryCode"));
        assertEquals("India", field(saved, "user_countryName"));
        assertEquals("Ann Lee", session.getStringData("userprofilefirstname"));
        assertEquals("+91", session.getStringData("userprofilecountrycode"));
        assertEquals("9876543210", session.getStringData("userprofileymobilenumber"));
        // the scanning service is restarted with the new profile
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertEquals("Start", service.getAction());

        // reopened, the form shows the stored profile; Update changes it on the server
        activity = open();
        assertEquals("Update", activity.saveButton.getText().toString());
        assertEquals("Ann Lee", activity.userNameEdit.getText().toString());
        assertEquals("ann@mail.example", activity.emailEdit.getText().toString());
        assertEquals("9876543210", activity.mobileNumberEdit.getText().toString());
        assertEquals("+91", activity.countryCodeView.getText().toString());
        assertEquals("India", activity.countryNameView.getText().toString());
        activity.emailEdit.setText("ann@new.example");
        saveAndGoHome(activity, () -> field(user(), "user_emailid").equals("ann@new.example"));
        assertEquals(" Profile Updated Successfully.", ShadowToast.getTextOfLatestToast());
        // Still one user, so Update changed the record that Save created.
        assertEquals(1, server.users.size());

        // a picture from the gallery is sent and its URL kept
        activity = open();
        // Storage access is granted first; the test then expects the gallery button to start the
        // picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.addIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no picture yet, the choice dialog hides its Remove button.
        assertEquals(View.GONE, dialog.findViewById(R.id.removePicBtn).getVisibility());
        dialog.findViewById(R.id.galleryBtn).performClick();
        // The picker intent is kept so that its result can be delivered back to the activity
        // below.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registers three bytes under the picture's URI so that the activity can read content when
        // it sends the picture.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers the result as if the picker had returned the chosen picture.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.VISIBLE, activity.editIcon.getVisibility());
        // The logo key is filled only once the server has stored the picture and the reply has
        // been handled.
        saveAndGoHome(activity, () -> !session.getStringData("userprofilelogo").isEmpty());
        String url = session.getStringData("userprofilelogo");
        // The stored URL must point into the server's logo folder and match the record on the
        // server.
        assertTrue(url, url.startsWith(server.base + "/logos/"));
        assertEquals(url, field(user(), "uploadLogo"));
        assertEquals(1, server.logos.size());

        // Remove clears it
        activity = open();
        // The reopened form shows the edit icon because the stored profile now has a picture.
        assertEquals(View.VISIBLE, activity.editIcon.getVisibility());
        activity.editIcon.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.removePicBtn).getVisibility());
        // Remove is expected to swap the edit icon back for the add icon and to send the removal
        // without a Save click, so the test goes straight to goHome.
        dialog.findViewById(R.id.removePicBtn).performClick();
        assertEquals(View.VISIBLE, activity.addIcon.getVisibility());
        goHome(activity, () -> session.getStringData("userprofilelogo").isEmpty());
        assertEquals("", field(user(), "uploadLogo"));
        // The server dropped the stored file, and the unchanged email shows that the removal left
        // the other profile fields alone.
        assertEquals(0, server.logos.size());
        assertEquals("ann@new.example", field(user(), "user_emailid"));
    }

    @Test
    public void aRefusedSaveOrUpdateClosesTheDialogAndShowsTheServersMessage() throws Exception {
        server = ApiServer.start(8089);
        // a phone without an id: the server refuses the new profile
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        MyProfileActivity activity = open();
        activity.userNameEdit.setText("Ann Lee");
        activity.emailEdit.setText("ann@mail.example");
        activity.mobileNumberEdit.setText("9876543210");
        pick(activity.countryNameView, "Indi", "India");
        activity.saveButton.performClick();
        await(() -> "user_imei is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());

        // a stored user the server does not have: the update is refused
        session.setIntegerData("userID", 42);
        activity.saveButton.performClick();
        await(() -> "User not found: 42".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // Neither refused request created a user on the server.
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void aSimNumberGrantedLaterKeepsTheDigitsAfterItsCallingCode() throws Exception {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // The SIM reports a line number and the country code "us", whose calling code is +1.
        shadowOf(phone).setLine1Number("6505551212");
        shadowOf(phone).setSimCountryIso("us");
        // The form is opened before the permissions are granted, so the number can only come from
        // the permission result below.
        MyProfileActivity activity = open();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Both permissions are granted on the shadow application and the result is passed in
        // directly with request code 100, so the activity reads the SIM whether it trusts the
        // result array or checks the permissions again.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("+1", activity.countryCodeView.getText().toString());
        // The line number has no leading calling code here, so all ten digits are kept in the
        // number field.
        assertEquals("6505551212", activity.mobileNumberEdit.getText().toString());
    }

    @Test
    public void aBadNameEmailOrCountryStopsTheSave() throws Exception {
        MyProfileActivity activity = open();
        // a code no country has is cleared when the field is left
        activity.countryCodeView.requestFocus();
        activity.countryCodeView.setText("+999");
        activity.userNameEdit.requestFocus();
        assertEquals("", activity.countryCodeView.getText().toString());

        activity.userNameEdit.setText("Ann Lee");
        activity.emailEdit.setText("ann@mail.example");
        activity.mobileNumberEdit.setText("9876543210");
        pick(activity.countryNameView, "Indi", "India");

        // Each row holds the field to change, the bad value and the error expected; "Al" has two
        // characters, one fewer than the minimum stated in its message.
        String[][] cases = {
                {"name", "", "Please enter a valid User Name"},
                {"name", "Al", "User Name should contain minimum 3 & maximum 30 characters"},
                {"email", "ann@", "Please enter vaild Email"},
        };
        for (String[] c : cases) {
            android.widget.EditText edit = c[0].equals("name") ? activity.userNameEdit : activity.emailEdit;
            // The valid value is kept and put back after the click, so every case starts from an
            // otherwise valid form.
            String good = edit.getText().toString();
            edit.setText(c[1]);
            activity.saveButton.performClick();
            assertEquals(c[2], String.valueOf(edit.getError()));
            assertFalse(c[2], activity.progressDialog.isShowing());
            edit.setText(good);
            // The error is cleared so that it cannot satisfy the next case's assertion.
            edit.setError(null);
        }

        // a code that is not India's
        activity.countryCodeView.setText("+1");
        activity.saveButton.performClick();
        assertEquals("Country and Country Code doesn't match. Please choose the valid Country Code to save the details.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        // The userID stays 0 because nothing was saved.
        assertEquals(0, session.getIntegerData("userID"));
    }
}
