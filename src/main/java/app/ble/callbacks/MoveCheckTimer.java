/*
 * Runs a one-hour countdown and, when it ends, reports pending movement counts as analytics
 * through LocationService. Each of the in-range and out-of-range counters is read from the
 * session. A counter is sent only when it is above zero, together with its last recorded distance,
 * flagged true for moving closer and false for moving out. Finally the timer clears the
 * "timerCompleted" flag.
 */
package app.ble.callbacks;

import android.os.CountDownTimer;

import com.evmero.blescanner.service.LocationService;

public final class MoveCheckTimer extends CountDownTimer {

    public final LocationService locationService;

    /**
     * Used for creating object of {@link MoveCheckTimer}.
     *
     * @param locationService base class of {@link Context}
     */
    public MoveCheckTimer(LocationService locationService) {
        // One hour, with a single tick at the end
        super(3600000L, 3600000L);
        this.locationService = locationService;
    }

    @Override
    public void onFinish() {

        int inDistanceCount = locationService.sessionManager.getIntegerData("InDistanceCount");
        // A count of zero means nothing has been recorded since the last reset, so no request is
        // made.
        if (inDistanceCount > 0) {
            LocationService.sendAnalytics(locationService,
                    "User is moving closer", String.valueOf(locationService.lastInRangeDistance), true);
        }

        int outDistanceCount = locationService.sessionManager.getIntegerData("OutDistanceCount");
        if (outDistanceCount > 0) {
            LocationService.sendAnalytics(locationService,
                    "User is moving out", String.valueOf(locationService.lastOutOfRangeDistance), false);
        }

        locationService.sessionManager.setBooleanData("timerCompleted", false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
