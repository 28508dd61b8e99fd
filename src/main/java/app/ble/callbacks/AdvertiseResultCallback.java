package app.ble.callbacks;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

public final class AdvertiseResultCallback extends AdvertiseCallback {

    /**
     * 0 ignores the results, any other value passes them to the superclass.
     */
    public final int mode;

    /**
     * Used for creating object of {@link AdvertiseResultCallback}.
     */


  public AdvertiseResultCallback(int mode) {
     super();
      this.mode = mode;
    }

    @Override
    public void onStartFailure(int errorCode) {
        // In mode 0 a start failure is dropped silently and errorCode is lost.
        switch (mode) {
            case 0:
                break;
            default:
                super.onStartFailure(errorCode);
        }
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        switch (mode){
            case 0:
                 break;
                default:
                super.onStartSuccess(settingsInEffect);
        }
    }
}
