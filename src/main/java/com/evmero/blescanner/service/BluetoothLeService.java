package com.evmero.blescanner.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.ble.callbacks.LeGattCallback;

/**
 * A GATT client: started with a device address, it connects to that device and passes the
 * connection, service discovery and characteristic values on as broadcasts.
 */
public class BluetoothLeService extends Service {
    public static final String EXTRA_ADDRESS = "com.example.bluetooth.le.EXTRA_ADDRESS";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_UUID = "com.example.bluetooth.le.EXTRA_UUID";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    public BluetoothGatt bluetoothGatt;

    /** Broadcasts a characteristic read or notified: its UUID and its value. */
    public static void broadcastCharacteristic(BluetoothLeService service, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        service.sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String address = intent == null ? null : intent.getStringExtra(EXTRA_ADDRESS);
        if (address != null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            // The callback turns the connection's events into this service's broadcasts
            bluetoothGatt = manager.getAdapter().getRemoteDevice(address)
                    .connectGatt(this, false, new LeGattCallback(this));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
