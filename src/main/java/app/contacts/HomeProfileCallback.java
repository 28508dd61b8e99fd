/*
 * Handles the reply to a profile request from the home screen: on HTTP 200 with a body, it saves
 * the returned user id under "userID" in the activity's session store. Any exception is caught and
 * printed, and a network failure does nothing.
 */
package app.contacts;

import com.evmero.blescanner.retrofit.model.ProfileUser;
import com.evmero.blescanner.ui.NewHomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the user id returned by a profile request.
 */
public final class HomeProfileCallback implements Callback {
    public final NewHomeActivity activity;

    public HomeProfileCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                if (response.body() != null) {
                    ((ProfileUser) response.body()).getResponse().getUserId();
                    // UserDetailsCallback later reads this stored id to choose between saving and
                    // updating the user.
                    activity.sessionManager.setIntegerData("userID", ((ProfileUser) response.body()).getResponse().getUserId());
                }
                ((ProfileUser) response.body()).getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
