package app.ble.callbacks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmero.blescanner.service.BluetoothServer;
import com.evmero.blescanner.service.TimeProfile;

/**
 * A receiverType of 0 handles time broadcasts. Any other value treats the intent as a Bluetooth
 * adapter state change.
 */
public final class ServerBroadcastReceiver extends BroadcastReceiver {

    /**
     * For communication between bluetooth and UI activity.
     */
    public final BluetoothServer server;
    public final int receiverType;

    /**
     * Used for creating object of {@link ServerBroadcastReceiver}.
     *
     * @param server bluetooth connector object
     */
    public ServerBroadcastReceiver(BluetoothServer server, int receiverType) {
        this.receiverType = receiverType;
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (receiverType) {
            case 0: {

                // Adjust reason sent with the current time: 1 manual, 4 time zone, 0 none
                int adjustReason = 0;
                // The action must not be null, because a switch on a null String throws. Unknown
                // actions keep adjustReason 0.
                switch (intent.getAction()) {
                    case Intent.ACTION_TIME_CHANGED:
                        adjustReason = 1;
                        break;
                    case Intent.ACTION_TIMEZONE_CHANGED:
                        adjustReason = 4;
                        break;
                    case Intent.ACTION_TIME_TICK:
                        adjustReason = 0;
                        break;
                }
                long now = System.currentTimeMillis();

                if (!server.subscribedDevices.isEmpty()) {
                    // The payload is built once per broadcast and shared by every subscribed
                    // device.
                    byte[] exactTime = TimeProfile.getExactTime(now, (byte) adjustReason);
                    // The set is walked on this thread while GATT callbacks add and remove
                    // devices on a binder thread; it is a copy-on-write set, safe for both.
                    for (BluetoothDevice device : server.subscribedDevices) {
                        // This needs the time service to be on gattServer already; getService
                        // returns null if it is absent.
                        BluetoothGattCharacteristic timeCharacteristic = server.gattServer
                                .getService(TimeProfile.TIME_SERVICE)
                                .getCharacteristic(TimeProfile.CURRENT_TIME);
                        timeCharacteristic.setValue(exactTime);
                        // Passing false sends a notification, not an indication, so no client
                        // confirmation is awaited.
                        server.gattServer.notifyCharacteristicChanged(device,
                                timeCharacteristic, false);
                    }
                }

                break;
            }
            default: {
                // Bluetooth turned on: open the GATT server and add the time service.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                        == BluetoothAdapter.STATE_ON) {
                    server.initialize();
                    server.gattServer = server.bluetoothManager.openGattServer(
                            server, server.serverCallback);
                    // openGattServer may return null; then no service is added and gattServer
                    // stays null.
                    if (server.gattServer != null) {
                        server.gattServer.addService(TimeProfile.createTimeService());
                    }
                }
                break;
            }
        }

    }
}
