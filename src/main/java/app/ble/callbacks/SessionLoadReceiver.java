package app.ble.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.utils.SessionManager;

/**
 * Reloads the find and ignore labels read by ScanResultCallback, and the transmit label, from
 * saved session data.
 */
public final class SessionLoadReceiver extends BroadcastReceiver {

    public final LocationService locationService;

    /**
     * Used for creating object of {@link SessionLoadReceiver}.
     *
     * @param locationService base class of {@link Context}
     */
    public SessionLoadReceiver(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reload the find, ignore and transmit labels from the session
        locationService.sessionManager = SessionManager.getInstance(locationService.getApplicationContext());
        // The labels are replaced on every broadcast; the intent's own content is never read.
        locationService.findDeviceLabel = locationService.sessionManager.getStringData("findDeviceswithlabelEdt");
        locationService.ignoreDeviceLabel = locationService.sessionManager.getStringData("ignoreDeviceswithlabelEdt");
        locationService.transmitLabel = locationService.sessionManager.getStringData("myTrasmitLabelEdt");
    }
}
