/*
 * Fills the emergency contact form from a fetched contact reply and copies the same values into
 * the activity's session store, then has the activity redraw its fields. It writes straight into
 * public members of EmergencyContactActivity: its edit fields and its sessionManager. A failed
 * call is ignored. Any exception while reading the reply is printed and swallowed, so the screen
 * keeps whatever was written before the failure.
 */
package app.contacts;

import com.evmero.blescanner.retrofit.model.ContactPerson;
import com.evmero.blescanner.ui.EmergencyContactActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContactPersonFetchCallback implements Callback {
    /**
     * Screen whose edit fields and session store this callback writes.
     */
    public final EmergencyContactActivity activity;

    public ContactPersonFetchCallback(EmergencyContactActivity emergencyContactActivity) {
        this.activity = emergencyContactActivity;
    }

    /**
     * A network failure is ignored: the form keeps its current text and no message is shown.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        EmergencyContactActivity emergencyContactActivity = this.activity;
        // The first statement reads the body, its response and the contact person id. If any of
        // these is null it throws into the catch before anything is written, so neither the form
        // nor the session changes and populateFields is not reached.
        try {
            ((ContactPerson) response.body()).getResponse().getContactPersonId().toString();
            ContactPerson contactPerson = (ContactPerson) response.body();
            Objects.requireNonNull(contactPerson);
            // The name field joins first and last name with one space, e.g. "Ana" and "Ruiz" give
            // "Ana Ruiz". A null part shows as the text "null" through string concatenation.
            emergencyContactActivity.userNameEdit.setText(contactPerson.getResponse().getContactpersonFirstname() + " " + ((ContactPerson) response.body()).getResponse().getContactpersonLastname());
            emergencyContactActivity.emailEdit.setText(((ContactPerson) response.body()).getResponse().getContactpersonEmailid());
            emergencyContactActivity.mobileNumberEdit.setText(((ContactPerson) response.body()).getResponse().getContactpersonMobileNumber());
            // The form field gets the country code exactly as the server sent it, while the
            // session copy written below gets a leading "+".
            emergencyContactActivity.countryCodeInput.setText(((ContactPerson) response.body()).getResponse().getContactpersonCountryCode());
            emergencyContactActivity.countryNameInput.setText(((ContactPerson) response.body()).getResponse().getContactpersonCountryName());
            emergencyContactActivity.sessionManager.setIntegerData("contactPersonID", ((ContactPerson) response.body()).getResponse().getContactPersonId());
            emergencyContactActivity.sessionManager.setStringData("emergencycontactfirstname", ((ContactPerson) response.body()).getResponse().getContactpersonFirstname());
            emergencyContactActivity.sessionManager.setStringData("emergencycontactlastname", ((ContactPerson) response.body()).getResponse().getContactpersonLastname());
            emergencyContactActivity.sessionManager.setStringData("emergencycontactemail", ((ContactPerson) response.body()).getResponse().getContactpersonEmailid());
            // With a null code this key is not written here, so a previous session value is not
            // replaced. Otherwise "91" is stored as "+91".
            if (((ContactPerson) response.body()).getResponse().getContactpersonCountryCode() != null) {
                emergencyContactActivity.sessionManager.setStringData("emergencycontactcountrycode", "+" + ((ContactPerson) response.body()).getResponse().getContactpersonCountryCode());
            }
            emergencyContactActivity.sessionManager.setStringData("emergencycontactcountryname", ((ContactPerson) response.body()).getResponse().getContactpersonCountryName());
            emergencyContactActivity.sessionManager.setStringData("emergencycontactmobilenumber", ((ContactPerson) response.body()).getResponse().getContactpersonMobileNumber());
            // The form then shows the stored values, as the profile screen does after its fetch.
            // Runs only after every field and session value above has been written. An exception
            // anywhere earlier skips it.
            emergencyContactActivity.populateFields();
        } catch (Exception e) {
            // Fields and session values set before the exception stay set, and the user gets no
            // message.
            e.printStackTrace();
        }
    }
}
