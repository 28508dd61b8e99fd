/*
 * Handles the server's reply to an analytics upload and clears the matching local distance counter
 * once the upload has been stored. The movingCloser flag picks the counter: true resets
 * "InDistanceCount" and false resets "OutDistanceCount", both through the service's session
 * manager. Any other status code shows the server's message as a short toast on the service
 * context. Exceptions from a missing body or a failed cast are caught and printed, and a transport
 * failure does nothing.
 */
package app.ble.callbacks;

import android.widget.Toast;

import com.evmero.blescanner.retrofit.model.SaveAnalyticsResponse;
import com.evmero.blescanner.service.LocationService;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AnalyticsSaveCallback implements Callback {

    /**
     * Base class of {@link Context}.
     */
    public final LocationService locationService;
    public final Boolean movingCloser;

    /**
     * Used for creating object of {@link AnalyticsSaveCallback}.
     *
     * @param locationService base class of {@link Context}
     */
    public AnalyticsSaveCallback(LocationService locationService, Boolean movingCloser) {
        this.locationService = locationService;
        this.movingCloser = movingCloser;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                // Only checks that the body is present and of the expected type; a null body
                // throws and is caught, so neither counter is reset.
                Objects.requireNonNull((SaveAnalyticsResponse) response.body());

                // Reset the reported counter once the server has stored it
                if (movingCloser) {
                    locationService.sessionManager.setIntegerData("InDistanceCount", 0);
                } else {
                    locationService.sessionManager.setIntegerData("OutDistanceCount", 0);
                }
            } else {
                Objects.requireNonNull(response.body());
                Toast.makeText(locationService, ((SaveAnalyticsResponse) Objects.requireNonNull(response.body())).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
