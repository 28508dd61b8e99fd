/*
 * Handles the reply to saving the user's profile. On HTTP 200 it logs analytics events, shows a
 * confirmation, stores the returned user id and logo, reloads the profile, restarts the location
 * service, closes the progress dialog and starts a timer toward the home screen. Any other code
 * closes the dialog and shows the server's message. A network failure only closes the dialog, and
 * an exception while handling the reply is caught and printed.
 */
package app.contacts;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evmero.blescanner.R;
import com.evmero.blescanner.retrofit.model.ProfileUser;
import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.ui.MyProfileActivity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileSaveCallback implements Callback {
    public final MyProfileActivity activity;

    public ProfileSaveCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                FirebaseAnalyticsInstance.sendEvent(activity, activity.getResources().getString(R.string.myprofile_screen), activity.getResources().getString(R.string.clicked_save_button_myprofile_screen));
                ((ProfileUser) response.body()).getResponse().getUserId();

                ((ProfileUser) response.body()).getMessage();
                Toast.makeText(activity.getApplicationContext(), " Profile Saved Successfully.", Toast.LENGTH_SHORT).show();

                // The profile-picture event and the "profileSaved" flag depend on a non-empty
                // logo; an empty logo leaves the flag as it was, while the id and logo string
                // below are stored either way.
                if (!((ProfileUser) response.body()).getResponse().getUploadLogo().isEmpty()) {
                    FirebaseAnalyticsInstance.sendEvent(activity, activity.getResources().getString(R.string.myprofile_screen), activity.getResources().getString(R.string.profile_pic_saved_myprofile_screen));
                    activity.sessionManager.setBooleanData("profileSaved", true);
                }
                activity.sessionManager.setIntegerData("userID", ((ProfileUser) response.body()).getResponse().getUserId());
                activity.sessionManager.setStringData("userprofilelogo", ((ProfileUser) response.body()).getResponse().getUploadLogo());
                // Runs only after the new id and logo are in the session store.
                activity.fetchProfile();
                // The service is restarted only on API 26 and newer; older devices leave it
                // untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Intent serviceIntent = new Intent(activity, LocationService.class);
                    // Stopping first and then starting with ACTION_START_FOREGROUND_SERVICE
                    // restarts the service rather than just sending it another start.
                    activity.stopService(serviceIntent);

                    serviceIntent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                    ContextCompat.startForegroundService(activity, serviceIntent);
                }
                MyProfileActivity.dismissProgress(activity);
                new RedirectHomeTimer(activity, 1).start();
            } else {
                // A non-200 reply closes the dialog and shows the server message, which an error
                // code carries in the error body.
                MyProfileActivity.dismissProgress(activity);
                ProfileUser reply = Utility.replyBody(response, ProfileUser.class);
                if (reply != null)
                    Toast.makeText(activity, reply.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A network failure only closes the progress dialog; no message is shown.
        MyProfileActivity.dismissProgress(activity);
    }
}
