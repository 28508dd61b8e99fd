/*
 * Keeps the location service's repeating scan timer in step with the Bluetooth adapter state. On
 * every broadcast it first refreshes the service's session manager. For ACTION_STATE_CHANGED it
 * cancels the pending timer runnable on STATE_OFF, and on STATE_ON it cancels the runnable and
 * posts it again after the interval chosen in settings. Other states, such as the turning-on and
 * turning-off transitions, change nothing.
 */
package app.ble.callbacks;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.SessionManager;

public final class BluetoothStateReceiver extends BroadcastReceiver {

    public final LocationService locationService;

    /**
     * Used for creating object of {@link BluetoothStateReceiver}.
     *
     * @param locationService base class of {@link Context}
     */
    public BluetoothStateReceiver(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        locationService.sessionManager = SessionManager.getInstance(locationService.getApplicationContext());

        // Stop the scan timer when Bluetooth goes off, restart it when Bluetooth comes on
        String action = intent.getAction();
        if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    try {
                        locationService.handler.removeCallbacks(locationService.timerRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    try {
                        // Removing first leaves at most one pending run, so repeated STATE_ON
                        // broadcasts don't stack timers.
                        locationService.handler.removeCallbacks(locationService.timerRunnable);
                        int spinnerPos = locationService.sessionManager.getIntegerData("scanTransmitIntervalSpinner");
                        // The saved spinner index selects a seconds value from scanIntervals,
                        // scaled to milliseconds; an entry of 30 posts the run after 30000 ms. An
                        // index outside the array throws and is caught after the removal, so no
                        // timer is left pending.
                        locationService.handler.postDelayed(locationService.timerRunnable, locationService.scanIntervals[spinnerPos] * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
