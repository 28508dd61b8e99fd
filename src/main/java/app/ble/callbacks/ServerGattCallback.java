/*
 * Answers GATT server requests for a time service and tracks which remote devices have asked for
 * notifications. Reads of the current-time and local-time-info characteristics are answered with
 * values that TimeProfile builds from the clock at the moment of the request. Other
 * characteristics get a failure. The client configuration descriptor is handled both ways: writing
 * the enable value adds the device to subscribedDevices, writing the disable value removes it, and
 * a read reports which of the two applies. Every response goes through the server's gattServer, so
 * it must be open before any request arrives.
 */
package app.ble.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;

import com.evmero.blescanner.service.BluetoothServer;
import com.evmero.blescanner.service.TimeProfile;

import java.util.Arrays;

public final class ServerGattCallback extends BluetoothGattServerCallback {

    public final BluetoothServer server;

    /**
     * Used for creating object of{@link ServerGattCallback}.
     *
     * @param server {@link BluetoothServer} object for scan and advertise
     */
    public ServerGattCallback(BluetoothServer server) {
        super();
        this.server = server;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        long now = System.currentTimeMillis();
        if (TimeProfile.CURRENT_TIME.equals(characteristic.getUuid())) {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                    0, TimeProfile.getExactTime(now, (byte) 0));
        } else if (TimeProfile.LOCAL_TIME_INFO.equals(characteristic.getUuid())) {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                    0, TimeProfile.getLocalTimeInfo(now));
        } else {
            // Invalid characteristic
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    0, null);
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                        BluetoothGattDescriptor descriptor) {
        if (TimeProfile.CLIENT_CONFIG.equals(descriptor.getUuid())) {
            byte[] returnValue;
            // Membership in the set is the only state checked, so a device that never wrote the
            // descriptor reads as disabled.
            if (server.subscribedDevices.contains(device)) {
                returnValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            } else {
                returnValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            }

            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                    0, returnValue);
        } else {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    0, null);
        }
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                         BluetoothGattDescriptor descriptor,
                                         boolean preparedWrite, boolean responseNeeded,
                                         int offset, byte[] value) {
        if (TimeProfile.CLIENT_CONFIG.equals(descriptor.getUuid())) {
            // Values other than the two standard ones leave the set unchanged but are still
            // answered with success.
            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
                server.subscribedDevices.add(device);
            } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
                server.subscribedDevices.remove(device);
            }

            // A reply is sent only when the client asked for one, for both accepted and rejected
            // writes.
            if (responseNeeded) {
                server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                        0, null);
            }
        } else if (responseNeeded) {
            server.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    0, null);
        }
    }
}
