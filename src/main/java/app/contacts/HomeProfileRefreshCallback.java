/*
 * Handles a refreshed profile reply for the home screen the same way: on HTTP 200 with a body, it
 * writes the returned user id to the session store under "userID". Exceptions are printed, and
 * failures are ignored.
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
public final class HomeProfileRefreshCallback implements Callback {
    public final NewHomeActivity activity;

    public HomeProfileRefreshCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                if (response.body() != null) {
                    ((ProfileUser) response.body()).getResponse().getUserId();
                    // The id is overwritten on each successful refresh, so the latest reply wins.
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
