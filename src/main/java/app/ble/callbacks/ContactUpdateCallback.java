/*
 * Reports the result of a contact update request back to the emergency contact screen. With kind 0
 * both callbacks do nothing. Any other kind casts the stored context to EmergencyContactActivity,
 * so it must be that activity. A 200 reply shows a success toast, reloads the contact details,
 * closes the progress dialog and starts a redirect timer. Other codes close the dialog and show
 * the message parsed from the reply, and a failed call only closes the dialog.
 */
package app.ble.callbacks;

import android.content.ContextWrapper;
import android.widget.Toast;

import app.contacts.RedirectHomeTimer;

import com.evmero.blescanner.retrofit.model.ContactPerson;
import com.evmero.blescanner.ui.EmergencyContactActivity;
import com.evmero.blescanner.utils.Utility;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContactUpdateCallback implements Callback {

    public final int kind;
    /**
     * Activity that shows the result of the contact update.
     */
    public final ContextWrapper activityContext;

    /**
     * Used for creating object of {@link ContactUpdateCallback}.
     *
     * @param activityContext activity that shows the result
     */
    public ContactUpdateCallback(ContextWrapper activityContext, int kind) {
        this.kind = kind;
        this.activityContext = activityContext;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
                break;
            default:
                try {
                    if (response.code() == 200) {
                        // A null body throws here and the catch takes it, so nothing after this
                        // runs and the progress dialog stays open.
                        Objects.requireNonNull(response.body());

                        ((ContactPerson) Objects.requireNonNull(response.body())).getMessage();
                        Toast.makeText((EmergencyContactActivity) activityContext, "Contact Details Updated Successfully.", Toast.LENGTH_SHORT).show();

                        ((EmergencyContactActivity) activityContext).loadContactDetails();
                        EmergencyContactActivity.dismissProgressDialog((EmergencyContactActivity) activityContext);

                        new RedirectHomeTimer((EmergencyContactActivity) activityContext, 0).start();
                    } else {
                        // Other codes close the dialog and show the server's message, which an
                        // error code carries in the error body.
                        EmergencyContactActivity.dismissProgressDialog((EmergencyContactActivity) activityContext);
                        // If no message object can be built, requireNonNull throws and the
                        // exception is printed; the dialog has already been dismissed by then.
                        Toast.makeText(activityContext, Objects.requireNonNull(Utility.replyBody(response, ContactPerson.class)).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                break;
            default:
                EmergencyContactActivity.dismissProgressDialog((EmergencyContactActivity) activityContext);
        }
    }
}
