/*
 * Handles the reply to a user-details lookup for the home screen. When the reply has them, it
 * copies the user's id, name, email, phone, country and logo, and the call and SMS alert settings,
 * into the session store. It then calls saveUserDetails when the stored id is 0 and
 * updateUserDetails otherwise. A network failure closes the progress dialog and makes the same
 * save-or-update choice.
 */
package app.contacts;

import com.evmero.blescanner.retrofit.model.UserProfileDetailsByImei;
import com.evmero.blescanner.ui.NewHomeActivity;
import com.evmero.blescanner.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the fetched user profile and settings, then saves or updates the user details.
 */
public final class UserDetailsCallback implements Callback {
    public final NewHomeActivity activity;

    public UserDetailsCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The HTTP code is not checked here; a reply with no body or no response part goes
            // straight to the save-or-update step.
            UserProfileDetailsByImei userResult = (UserProfileDetailsByImei) response.body();
            if (userResult != null && userResult.getResponse() != null) {
                if (userResult.getResponse().getUserInfo() != null) {
                    userResult.getResponse().getUserInfo().getUserId();
                    // The id is written before the branch below reads it, so a reply carrying a
                    // non-zero id leads to an update rather than a save.
                    activity.sessionManager.setIntegerData("userID", userResult.getResponse().getUserInfo().getUserId());
                    activity.sessionManager.setStringData("userprofilefirstname", userResult.getResponse().getUserInfo().getUserFirstname());
                    activity.sessionManager.setStringData("userprofilelastname", userResult.getResponse().getUserInfo().getUserLastname());
                    activity.sessionManager.setStringData("userprofileemail", userResult.getResponse().getUserInfo().getUserEmailid());
                    activity.sessionManager.setStringData("userprofileymobilenumber", userResult.getResponse().getUserInfo().getUserMobileNumber());
                    activity.sessionManager.setStringData("userprofilecountrycode", userResult.getResponse().getUserInfo().getUserCountryCode());
                    activity.sessionManager.setStringData("userprofilecountryname", userResult.getResponse().getUserInfo().getUserCountryName());
                    activity.sessionManager.setStringData("userprofilelogo", userResult.getResponse().getUserInfo().getUploadLogo());
                }
                // The alert settings are stored only when the reply has them; the save-or-update
                // step follows either way. The call alert is kept when its value is null, but the
                // SMS alert is written even when null.
                if (userResult.getResponse().getSettings() != null) {
                    if (userResult.getResponse().getSettings().getCallValue() != null) {
                        activity.sessionManager.setStringData("userprofilecallalert", userResult.getResponse().getSettings().getCallValue());
                    }
                    activity.sessionManager.setStringData("userprofilesmsalert", userResult.getResponse().getSettings().getSmsValue());
                }
            }

            // The id is read back from the session store, so this sees either the id just stored
            // or whatever was stored before.
            if (activity.sessionManager.getIntegerData("userID") == 0) {
                NewHomeActivity.saveUserDetails(activity);
            } else {
                NewHomeActivity.updateUserDetails(activity);
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The progress dialog is closed before the same save-or-update choice a successful reply
        // makes.
        Utility.dismissProgressbarDialog();
        if (activity.sessionManager.getIntegerData("userID") == 0) {
            NewHomeActivity.saveUserDetails(activity);
        } else {
            NewHomeActivity.updateUserDetails(activity);
        }

    }
}
