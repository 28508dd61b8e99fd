/*
 * Turns GATT client events into broadcasts that other parts of the app can listen for. A
 * connection sends a connected broadcast and then starts service discovery, and a disconnection
 * sends a disconnected broadcast. A successful discovery sends a services-discovered broadcast.
 * Characteristic values from successful reads and from notifications both go to
 * BluetoothLeService.broadcastCharacteristic, so listeners receive them in the same form.
 */
package app.ble.callbacks;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.evmero.blescanner.service.BluetoothLeService;

public final class LeGattCallback extends BluetoothGattCallback {

    /**
     * For communication between bluetooth and UI activity.
     */
    public final BluetoothLeService bleService;

    /**
     * Used for creating object of {@link LeGattCallback}.
     *
     * @param bleService bluetooth connector object
     */
    public LeGattCallback(BluetoothLeService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            bleService.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_GATT_CONNECTED"));

            // Attempts to discover services after successful connection.
            bleService.bluetoothGatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            bleService.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleService.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeService.broadcastCharacteristic(bleService, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BluetoothLeService.broadcastCharacteristic(bleService, characteristic);
    }
}
