/*
 * Checks both sides of the app's GATT time profile under Robolectric. The server test fixes the
 * clock and time zone, reads the current-time characteristic, subscribes a device, then replaces
 * the Bluetooth stack with a recorder so that a time-change broadcast must produce one
 * notification to that device. The client test starts BluetoothLeService for an address, offers
 * the time service on the shadow GATT, and checks that connection, discovery and a characteristic
 * read come out as three broadcasts in that order, the last carrying the characteristic's UUID and
 * bytes.
 */
package com.evmero.blescanner.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.IBluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
// Instrumented, the callbacks read the clock through Robolectric's SystemClock, which the test sets
@Config(instrumentedPackages = "app.ble.callbacks")
public class GattTimeTest {

    /**
     * The same address names the device in the server test and the connection target in the client
     * test.
     */
    static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void serverAnswersAndNotifiesTheTime() {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is global to the JVM, so the test saves it and restores it in
        // finally; otherwise later tests would run in Kolkata time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Sunday 2026-03-15 14:30:45.500 UTC, 20:00:45.500 in Kolkata
            SystemClock.setCurrentTimeMillis(1773585045500L);
            // The adapter must report enabled for the service to open its GATT server.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            BluetoothServer server = Robolectric.setupService(BluetoothServer.class);
            BluetoothGattService service = server.gattServer.getService(TimeProfile.TIME_SERVICE);
            BluetoothGattCharacteristic currentTime = service.getCharacteristic(TimeProfile.CURRENT_TIME);
            ShadowBluetoothGattServer shadowServer = shadowOf(server.gattServer);
            // The callback the service registered; calling it directly stands in for requests from
            // a remote device.
            BluetoothGattServerCallback callback = shadowServer.getGattServerCallback();
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);

            // A read with request id 1 at offset 0 of the current-time characteristic; the shadow
            // server records the bytes sent in reply.
            callback.onCharacteristicReadRequest(device, 1, 0, currentTime);
            assertArrayEquals(new byte[]{(byte) 0xEA, 7, 3, 15, 20, 0, 45, 7, (byte) 128, 0},
                    shadowServer.getResponses().get(0));

            // The device subscribes; the Bluetooth stack is a recorder of the notifications sent
            callback.onDescriptorWriteRequest(device, 2, currentTime.getDescriptor(TimeProfile.CLIENT_CONFIG),
                    false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            List<Object[]> notified = new ArrayList<>();
            // With a server interface id set and the service binder swapped for a proxy,
            // BluetoothGattServer's own notify path runs; the proxy keeps the arguments of every
            // binder call and answers each with 0.
            ReflectionHelpers.setField(server.gattServer, "mServerIf", 1);
            ReflectionHelpers.setField(server.gattServer, "mService", Proxy.newProxyInstance(
                    IBluetoothGatt.class.getClassLoader(), new Class<?>[]{IBluetoothGatt.class}, (proxy, method, args) -> {
                        notified.add(args);
                        return 0;
                    }));

            // Idling the main looper lets the service's receiver handle the broadcast before the
            // checks.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // One call for the one subscribed device; in the recorded arguments, index 1 is the
            // device address and index 4 the bytes sent, which differ from the read reply only in
            // the last byte.
            assertEquals(1, notified.size());
            assertEquals(ADDRESS, notified.get(0)[1]);
            // Adjust reason 1: the time was changed by hand
            assertArrayEquals(new byte[]{(byte) 0xEA, 7, 3, 15, 20, 0, 45, 7, (byte) 128, 1},
                    (byte[]) notified.get(0)[4]);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clientConnectsAndBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // The address extra tells the service which device to connect to.
        Intent start = new Intent(app, BluetoothLeService.class).putExtra(BluetoothLeService.EXTRA_ADDRESS, ADDRESS);
        // startCommand is what opens the connection, creating the bluetoothGatt the test then
        // drives.
        BluetoothLeService client = Robolectric.buildService(BluetoothLeService.class, start).create().startCommand(0, 1).get();
        ShadowBluetoothGatt gatt = shadowOf(client.bluetoothGatt);
        BluetoothGattService time = TimeProfile.createTimeService();
        // The client discovers the same service the server side builds.
        gatt.addDiscoverableService(time);

        // A connection to this address sets off the connected broadcast and then service
        // discovery.
        gatt.notifyConnection(ADDRESS);
        BluetoothGattCharacteristic localTime = time.getCharacteristic(TimeProfile.LOCAL_TIME_INFO);
        localTime.setValue(new byte[]{22, 0});
        gatt.readIncomingCharacteristic(localTime);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Indexes 0 to 2 check the order: connected, services discovered, then the read data.
        assertEquals("com.example.bluetooth.le.ACTION_GATT_CONNECTED", sent.get(0).getAction());
        assertEquals("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED", sent.get(1).getAction());
        assertEquals(BluetoothLeService.ACTION_DATA_AVAILABLE, sent.get(2).getAction());
        assertEquals(TimeProfile.LOCAL_TIME_INFO.toString(), sent.get(2).getStringExtra(BluetoothLeService.EXTRA_UUID));
        assertArrayEquals(new byte[]{22, 0}, sent.get(2).getByteArrayExtra(BluetoothLeService.EXTRA_DATA));
    }
}
