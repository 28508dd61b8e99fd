/*
 * Robolectric tests of the emergency contact form against a local ApiServer on port 8089. One test
 * saves a new contact, waits for it to be fetched back into the session and the form, then reopens
 * the form and updates it; another checks that a refused save or update closes the wait dialog and
 * toasts the server's message; the last checks the error shown for each empty field. Waiting,
 * picking a country and checking the move to the home screen reuse the static helpers of
 * MyProfileActivityTest. Every test first sets the phone's ANDROID_ID, which the app sends with a
 * new contact.
 */
package com.evmero.blescanner.ui;

import static com.evmero.blescanner.ui.MyProfileActivityTest.await;
import static com.evmero.blescanner.ui.MyProfileActivityTest.field;
import static com.evmero.blescanner.ui.MyProfileActivityTest.goesHome;
import static com.evmero.blescanner.ui.MyProfileActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.evmero.blescanner.utils.SessionManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EmergencyContactActivityTest {

    /**
     * Started only by the tests that talk to the server, so it stays null in the validation test
     * and the teardown checks for that.
     */
    ApiServer server;
    SessionManager session;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(app);
        // A fixed id per test; the refusal test overwrites it with an empty string to make the
        // server reject the new contact.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    EmergencyContactActivity open() throws InterruptedException {
        EmergencyContactActivity activity = Robolectric.buildActivity(EmergencyContactActivity.class).setup().get();
        // The first idle runs what the activity posted at start, the sleep gives the contact fetch
        // time to reach the server, and the second idle delivers its reply on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // the contact fetch
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    JsonObject contact() {
        // The server's record is looked up by the contactPersonID the app stored in the session
        // after the save.
        return server.contacts.get(session.getIntegerData("contactPersonID"));
    }

    @Test
    public void contactIsSavedFetchedBackAndUpdated() throws Exception {
        server = ApiServer.start(8089);
        EmergencyContactActivity activity = open();
        assertEquals("Save", activity.saveButton.getText().toString());
        activity.userNameEdit.setText("Raj Kumar");
        activity.emailEdit.setText("raj@mail.example");
        activity.mobileNumberEdit.setText("9123456780");
        // Choosing the country name is expected to fill the country code field as well, so the
        // code field is never typed here.
        pick(activity.countryNameInput, "Indi", "India");
        activity.saveButton.performClick();
        // saved, then fetched back into the session and the form
        await(() -> !session.getStringData("emergencycontactemail").isEmpty());
        assertEquals("Contact Details Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("raj@mail.example", field(contact(), "contactperson_emailid"));
        // The server keeps the calling code without its plus sign, while the session and the form
        // keep "+91".
        assertEquals("91", field(contact(), "contactperson_countryCode"));
        assertEquals("India", field(contact(), "contactperson_countryName"));
        assertEquals("9123456780", session.getStringData("emergencycontactmobilenumber"));
        assertEquals("+91", session.getStringData("emergencycontactcountrycode"));
        assertEquals("Raj Kumar", activity.userNameEdit.getText().toString());
        assertEquals("+91", activity.countryCodeInput.getText().toString());
        // Once a contact id is stored, the same button turns from Save into Update.
        assertEquals("Update", activity.saveButton.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
        // Advances two seconds and checks that the home screen was started and this one is
        // finishing.
        goesHome(activity);

        // reopened, the stored contact is shown and Update changes it on the server
        activity = open();
        assertEquals("raj@mail.example", activity.emailEdit.getText().toString());
        assertEquals("9123456780", activity.mobileNumberEdit.getText().toString());
        assertEquals("India", activity.countryNameInput.getText().toString());
        activity.mobileNumberEdit.setText("9000011111");
        activity.saveButton.performClick();
        await(() -> session.getStringData("emergencycontactmobilenumber").equals("9000011111"));
        assertEquals("Contact Details Updated Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("9000011111", field(contact(), "contactperson_mobileNumber"));
        // A single record on the server shows that Update changed the saved contact instead of
        // adding a second one.
        assertEquals(1, server.contacts.size());
        goesHome(activity);
    }

    @Test
    public void aRefusedSaveOrUpdateClosesTheDialogAndShowsTheServersMessage() throws Exception {
        server = ApiServer.start(8089);
        // a phone without an id: the server refuses the new contact
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        EmergencyContactActivity activity = open();
        activity.userNameEdit.setText("Raj Kumar");
        activity.emailEdit.setText("raj@mail.example");
        activity.mobileNumberEdit.setText("9123456780");
        pick(activity.countryNameInput, "Indi", "India");
        activity.saveButton.performClick();
        await(() -> "contactperson_imei is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());

        // a stored contact the server does not have: the update is refused
        session.setIntegerData("contactPersonID", 7);
        activity.saveButton.performClick();
        await(() -> "Contact not found: 7".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // Neither refused request left a record on the server.
        assertTrue(server.contacts.isEmpty());
    }

    @Test
    public void anEmptyFieldStopsTheSave() throws Exception {
        // No server is started here; every assertion below concerns validation that happens before
        // a request is sent.
        EmergencyContactActivity activity = open();
        EditText[] fields = {activity.userNameEdit, activity.emailEdit, activity.mobileNumberEdit,
                activity.countryCodeInput, activity.countryNameInput};
        String[] filled = {"Raj Kumar", "raj@mail.example", "9123456780", "+91", "India"};
        String[] messages = {"Please enter a valid User Name", "Please enter  Email", "Please enter Mobile Number",
                "Please select Country Code", "Please select Country"};
        // For case i only field i is emptied and the other four get valid text, so the error found
        // must come from that one field; for example i = 2 empties the mobile number and expects
        // "Please enter Mobile Number".
        for (int i = 0; i < fields.length; i++) {
            for (int j = 0; j < fields.length; j++) {
                fields[j].setText(i == j ? "" : filled[j]);
                // Earlier errors are cleared so that getError reflects only the click in this
                // round.
                fields[j].setError(null);
            }
            activity.saveButton.performClick();
            // String.valueOf turns a missing error into "null", which fails the comparison rather
            // than throwing.
            assertEquals(messages[i], String.valueOf(fields[i].getError()));
            // The wait dialog not showing means the empty field stopped the save before any
            // request started.
            assertFalse(messages[i], activity.progressDialog.isShowing());
        }
    }
}
