package app.contacts;

import android.widget.Toast;

import com.evmero.blescanner.retrofit.model.ContactPerson;
import com.evmero.blescanner.ui.EmergencyContactActivity;
import com.evmero.blescanner.utils.Utility;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the save reply. Only a 200 stores the returned contactPersonID, confirms, and returns
 * home after the timer. Other codes close the dialog and show the server's message.
 */
public final class ContactPersonSaveCallback implements Callback {
    public final EmergencyContactActivity activity;

    public ContactPersonSaveCallback(EmergencyContactActivity emergencyContactActivity) {
        this.activity = emergencyContactActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // A network failure only closes the progress dialog.
        EmergencyContactActivity.dismissProgressDialog(this.activity);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int code;
        try {
            code = response.code();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        EmergencyContactActivity emergencyContactActivity = this.activity;
        try {
            if (code == 200) {
                ContactPerson contactPerson = (ContactPerson) response.body();
                Objects.requireNonNull(contactPerson);
                contactPerson.getMessage();
                emergencyContactActivity.sessionManager.setIntegerData("contactPersonID", ((ContactPerson) response.body()).getResponse().getContactPersonId());
                Toast.makeText(emergencyContactActivity, "Contact Details Saved Successfully.", Toast.LENGTH_SHORT).show();
                EmergencyContactActivity.dismissProgressDialog(emergencyContactActivity);
                // The saved contact is fetched back, which stores it in the session.
                emergencyContactActivity.loadContactDetails();
                new RedirectHomeTimer(emergencyContactActivity, 0).start();
                return;
            }
            // A non-200 reply closes the dialog; an error code carries its message in the error
            // body. A reply with no message ends in the catch with no toast.
            EmergencyContactActivity.dismissProgressDialog(emergencyContactActivity);
            ContactPerson contactPerson = Utility.replyBody(response, ContactPerson.class);
            Objects.requireNonNull(contactPerson);
            Toast.makeText(emergencyContactActivity, contactPerson.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
