package com.evmero.blescanner.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.ble.callbacks.ServerBroadcastReceiver;
import app.ble.callbacks.ServerGattCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A GATT server offering the time service: it opens when Bluetooth is on and notifies subscribed
 * devices whenever the clock ticks or is changed.
 */
public class BluetoothServer extends Service {
    public BluetoothManager bluetoothManager;
    public BluetoothGattServer gattServer;
    public final ServerGattCallback serverCallback = new ServerGattCallback(this);
    // Devices that turned the current time notifications on; changed on a binder thread while the
    // time receiver walks it on the main thread
    public final Set<BluetoothDevice> subscribedDevices = new CopyOnWriteArraySet<>();
    public final ServerBroadcastReceiver stateReceiver = new ServerBroadcastReceiver(this, 1);
    public final ServerBroadcastReceiver timeReceiver = new ServerBroadcastReceiver(this, 0);

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        // Opens the server once Bluetooth turns on
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, timeFilter);

        // Bluetooth already on: open the server now, as the state receiver does when it turns on
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            gattServer = bluetoothManager.openGattServer(this, serverCallback);
            if (gattServer != null) {
                gattServer.addService(TimeProfile.createTimeService());
            }
        }
    }

    /** Fetches the Bluetooth manager that opens the server. */
    public void initialize() {
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stateReceiver);
        unregisterReceiver(timeReceiver);
        if (gattServer != null) {
            gattServer.close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
