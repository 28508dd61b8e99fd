/*
 * Restarts the location service's scan timer whenever a broadcast carrying extras arrives, using
 * the interval currently stored in settings. It reloads the session manager and turns the saved
 * spinner position into a delay through scanIntervals. It then removes any pending timer runnable
 * from the service handler and posts the runnable again. Broadcasts with a null intent or no
 * extras are ignored.
 */
package app.ble.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.SessionManager;

public final class ScanIntervalReceiver extends BroadcastReceiver {

    public final LocationService locationService;

    /**
     * Used for creating object of {@link ScanIntervalReceiver}.
     *
     * @param locationService base class of {@link Context}
     */
    public ScanIntervalReceiver(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        if (intent.getExtras() == null)
            return;

        try {
            Runnable timerRunnable = locationService.timerRunnable;
            locationService.sessionManager = SessionManager.getInstance(locationService.getApplicationContext());

            int spinnerPos = locationService.sessionManager.getIntegerData("scanTransmitIntervalSpinner");
            // Seconds become milliseconds, so an interval of 10 gives 10000 ms. A bad index throws
            // here, before the removal, so any timer already pending keeps its old schedule.
            int startDelay = locationService.scanIntervals[spinnerPos] * 1000;
            Handler handler = locationService.handler;

            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, startDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
