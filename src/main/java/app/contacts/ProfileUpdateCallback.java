/*
 * Handles the reply to a profile update. A 200 reply restarts the location service on newer
 * Android and closes the progress dialog. Unless its message is the duplicate-mobile text, it then
 * confirms, schedules the return home, logs analytics events, updates the profileSaved flag and
 * stored logo, and re-fetches the profile. The duplicate-mobile message and the messages of
 * non-200 replies are only shown as a toast. A network failure only closes the progress dialog.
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

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileUpdateCallback implements Callback {
    public final MyProfileActivity activity;
    /**
     * When true, an empty logo in a successful reply logs the picture-deleted event and clears
     * profileSaved, whatever the flag held before.
     */
    public final boolean removingLogo;

    public ProfileUpdateCallback(MyProfileActivity myProfileActivity, boolean removingLogo) {
        this.activity = myProfileActivity;
        this.removingLogo = removingLogo;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // No message is shown for a failed call.
        MyProfileActivity.dismissProgress(this.activity);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int code;
        try {
            // If the status cannot be read, the handler returns before closing the progress
            // dialog.
            code = response.code();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MyProfileActivity myProfileActivity = this.activity;
        try {
            String message;
            if (code == 200) {
                ProfileUser profileUser = (ProfileUser) response.body();
                Objects.requireNonNull(profileUser);
                profileUser.getMessage();
                myProfileActivity.getClass();
                // Restart the location service with the updated profile
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below Android O (API 26) nothing here runs, and the service is neither
                    // stopped nor restarted.
                    Intent intent = new Intent(myProfileActivity, LocationService.class);
                    myProfileActivity.stopService(intent);
                    // The action is set after the stop, so only the start request carries it.
                    intent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                    ContextCompat.startForegroundService(myProfileActivity, intent);
                }
                MyProfileActivity.dismissProgress(myProfileActivity);
                // The check ignores case. A 200 carrying this message skips all success steps and
                // ends in the toast below, though the service has already been restarted and the
                // dialog closed.
                if (!((ProfileUser) response.body()).getMessage().equalsIgnoreCase("User Mobile Number exist with other user please try another Number")) {
                    Toast.makeText(myProfileActivity.getApplicationContext(), " Profile Updated Successfully.", Toast.LENGTH_SHORT).show();
                    new RedirectHomeTimer(myProfileActivity, 1).start();
                    FirebaseAnalyticsInstance.sendEvent(myProfileActivity, myProfileActivity.getResources().getString(R.string.myprofile_screen),
                            myProfileActivity.getResources().getString(R.string.clicked_update_button_myprofile_screen));
                    // Worked case: with an empty logo, profileSaved true and removingLogo true,
                    // both this block and the next one run, so the deleted event is sent twice and
                    // the flag is set to false twice.
                    if (((ProfileUser) response.body()).getResponse().getUploadLogo().isEmpty()
                            && myProfileActivity.sessionManager.getBooleanData("profileSaved")) {
                        FirebaseAnalyticsInstance.sendEvent(myProfileActivity, myProfileActivity.getResources().getString(R.string.myprofile_screen),
                                myProfileActivity.getResources().getString(R.string.profile_pic_deleted_myprofile_screen));
                        myProfileActivity.sessionManager.setBooleanData("profileSaved", false);
                    }
                    if (this.removingLogo && ((ProfileUser) response.body()).getResponse().getUploadLogo().isEmpty()) {
                        FirebaseAnalyticsInstance.sendEvent(myProfileActivity, myProfileActivity.getResources().getString(R.string.myprofile_screen),
                                myProfileActivity.getResources().getString(R.string.profile_pic_deleted_myprofile_screen));
                        myProfileActivity.sessionManager.setBooleanData("profileSaved", false);
                    }
                    // A non-empty logo that differs, ignoring case, from the stored one counts as
                    // a new picture. This check must run before the stored logo is overwritten
                    // below, or it could never differ.
                    if (!((ProfileUser) response.body()).getResponse().getUploadLogo().isEmpty()
                            && !myProfileActivity.sessionManager.getStringData("userprofilelogo")
                            .equalsIgnoreCase(((ProfileUser) response.body()).getResponse().getUploadLogo())) {
                        FirebaseAnalyticsInstance.sendEvent(myProfileActivity, myProfileActivity.getResources().getString(R.string.myprofile_screen),
                                myProfileActivity.getResources().getString(R.string.profile_pic_updated_myprofile_screen));
                        myProfileActivity.sessionManager.setBooleanData("profileSaved", true);
                    }
                    // Stored so the next update compares against this logo.
                    myProfileActivity.sessionManager.setStringData("userprofilelogo", ((ProfileUser) response.body()).getResponse().getUploadLogo());
                    // The form and the stored profile are refreshed from the server, as after a save.
                    myProfileActivity.fetchProfile();
                    return;
                }
                message = ((ProfileUser) response.body()).getMessage();
            } else {
                // Codes other than 200 close the dialog. An error code carries its message in the
                // error body; a reply with no message ends the handler with no toast.
                MyProfileActivity.dismissProgress(myProfileActivity);
                ProfileUser reply = Utility.replyBody(response, ProfileUser.class);
                if (reply == null) {
                    return;
                }
                message = reply.getMessage();
            }
            // Shows either the duplicate-mobile message from a 200 reply or the message from a
            // non-200 reply.
            Toast.makeText(myProfileActivity, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
