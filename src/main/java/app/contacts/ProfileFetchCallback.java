/*
 * Fills the profile form from a fetched user reply, copies the values into the session store, and
 * then has the activity rebuild the profile view. A null body or a null response skips the writes
 * but still calls populateProfile, so the view is built from whatever the session already holds. A
 * failed call is ignored, and exceptions are printed and swallowed.
 */
package app.contacts;

import com.evmero.blescanner.retrofit.model.ProfileUser;
import com.evmero.blescanner.ui.MyProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileFetchCallback implements Callback {
    public final MyProfileActivity activity;

    public ProfileFetchCallback(MyProfileActivity myProfileActivity) {
        this.activity = myProfileActivity;
    }

    /**
     * A network failure is ignored: no message, and populateProfile is not called.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        try {
            // When this check passes, the first statement inside reads the user id. A null id
            // throws into the catch before any field is written, which also skips populateProfile.
            if (response.body() != null && ((ProfileUser) response.body()).getResponse() != null) {
                ((ProfileUser) response.body()).getResponse().getUserId().toString();
                // The name field joins first and last name with a space; a null part shows as
                // "null".
                this.activity.userNameEdit.setText(((ProfileUser) response.body()).getResponse().getUserFirstname() + " " + ((ProfileUser) response.body()).getResponse().getUserLastname());
                this.activity.emailEdit.setText(((ProfileUser) response.body()).getResponse().getUserEmailid());
                this.activity.mobileNumberEdit.setText(((ProfileUser) response.body()).getResponse().getUserMobileNumber());
                this.activity.countryCodeView.setText(((ProfileUser) response.body()).getResponse().getUserCountryCode());
                this.activity.countryNameView.setText(((ProfileUser) response.body()).getResponse().getUserCountryName());
                this.activity.sessionManager.setIntegerData("userID", ((ProfileUser) response.body()).getResponse().getUserId());
                this.activity.sessionManager.setStringData("userprofilefirstname", ((ProfileUser) response.body()).getResponse().getUserFirstname());
                this.activity.sessionManager.setStringData("userprofilelastname", ((ProfileUser) response.body()).getResponse().getUserLastname());
                this.activity.sessionManager.setStringData("userprofileemail", ((ProfileUser) response.body()).getResponse().getUserEmailid());
                this.activity.sessionManager.setStringData("userprofileymobilenumber", ((ProfileUser) response.body()).getResponse().getUserMobileNumber());
                // The session gets "+" before the code, e.g. "91" becomes "+91", while the form
                // field above keeps the bare value. A null code leaves this key unwritten.
                if (((ProfileUser) response.body()).getResponse().getUserCountryCode() != null) {
                    this.activity.sessionManager.setStringData("userprofilecountrycode", "+" + ((ProfileUser) response.body()).getResponse().getUserCountryCode());
                }
                this.activity.sessionManager.setStringData("userprofilecountryname", ((ProfileUser) response.body()).getResponse().getUserCountryName());
                // ProfileUpdateCallback later compares a new logo against this stored value.
                this.activity.sessionManager.setStringData("userprofilelogo", ((ProfileUser) response.body()).getResponse().getUploadLogo());
            }
            // Runs after a full write or when the body or response is null, but not after an
            // exception.
            this.activity.populateProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
