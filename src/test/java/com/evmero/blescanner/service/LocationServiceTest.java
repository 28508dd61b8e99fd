package com.evmero.blescanner.service;

import static com.evmero.blescanner.ui.MyProfileActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelUuid;

import com.evmero.blescanner.R;
import com.evmero.blescanner.helper.AppExecutors;
import com.evmero.blescanner.helper.BleDataBase;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ApiServer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    Application app;
    SessionManager session;
    UUID uuid;
    ApiServer server;
    /**
     * Filled by the create listener in setUp, one shadow for each MediaPlayer the service makes,
     * so alert sounds can be counted and checked.
     */
    public final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance bind a new session to this test's
        // application rather than to an earlier test's.
        SessionManager.instance = null;
        session = SessionManager.getInstance(app);
        // The service needs both BLE support and an enabled adapter to advertise and scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The service UUID comes from the same string resource the app uses, so forged results
        // match its scan filter.
        uuid = UUID.fromString(app.getString(R.string.ble_uuid));
        // Own label alice, country code +44 and mobile make up the advertised payload; ghost is
        // the ignore label, and Leeds ends up in the saved rows' label.
        session.setStringData("myTrasmitLabelEdt", "alice");
        session.setStringData("userprofilecountrycode", "+44");
        session.setStringData("userprofileymobilenumber", "7700900123");
        session.setStringData("ignoreDeviceswithlabelEdt", "ghost");
        session.setStringData("City", "Leeds");
        // sounds: any resource plays for a minute; each player made is kept
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        // Waits on the disk executor before closing, so queued save work is not cut off by the
        // closed database.
        onDisk(() -> null);
        // Not every test opens the database, hence the null check.
        if (BleDataBase.instance != null) BleDataBase.instance.close();
        BleDataBase.instance = null;
    }

    public LocationService start() {
        // The start action the service expects; create then startCommand run it as the system
        // would.
        Intent intent = new Intent(app, LocationService.class).setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
        return Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1).get();
    }

    /** A scan result as the radio gives it: the service UUID and its data carrying the payload. */
    public ScanResult result(String address, String payload, int rssi) {
        // Two advertising structures, each a length byte (counting the type byte and body), a type
        // byte and a body: 17 covers one type byte plus a 16-byte UUID. With "bob-44,7700900456"
        // (17 bytes) the second length is 34 and the buffer 53 bytes.
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(2 + 16 + 2 + 16 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        // Type 0x07 lists complete 128-bit service UUIDs; writing the low half then the high half
        // in little-endian gives the reversed byte order the advertising format uses.
        b.put((byte) 17).put((byte) 0x07).putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        // Type 0x21 is service data keyed by a 128-bit UUID, followed by the payload bytes.
        b.put((byte) (17 + data.length)).put((byte) 0x21).putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits()).put(data);
        // ScanRecord.parseFromBytes reads the bytes as the platform would, so the service sees the
        // UUID and its data the same way as from the radio.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), ScanRecord.parseFromBytes(b.array()), rssi, 0);
    }

    static <T> T onDisk(java.util.concurrent.Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        // Waits at most ten seconds, so a stuck disk task fails the test instead of hanging it.
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Lets one scan interval (5 s at spinner 0) pass, then waits for the round's disk work. */
    public void round() throws Exception {
        // Five seconds is the scan interval for spinner 0.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        onDisk(() -> null);
    }

    public List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        // Collects every broadcast of one action in the order sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) found.add(i);
        return found;
    }

    @Test
    public void advertisesScansAndReportsEachRound() throws Exception {
        LocationService service = start();

        // foreground with its notification, under the manifest's service types
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.drawable.ic_logo_distanced_2, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        int declared = app.getPackageManager().getServiceInfo(new ComponentName(app, LocationService.class), 0).getForegroundServiceType();
        assertEquals(declared, service.getForegroundServiceType());

        // advertises "label-countrycode,mobile" under ble_uuid and scans for that UUID
        ParcelUuid parcelUuid = new ParcelUuid(uuid);
        android.bluetooth.le.AdvertiseData advertised = shadowOf(service.bluetoothLeAdvertiser).getLastAdvertisingData();
        // The + of the stored country code does not appear in the payload: label, dash, code,
        // comma, mobile.
        assertEquals("alice-44,7700900123", new String(advertised.getServiceData().get(parcelUuid), StandardCharsets.UTF_8));
        assertTrue(advertised.getServiceUuids().contains(parcelUuid));
        // The first active scan filters on the same UUID it advertises.
        assertEquals(parcelUuid, shadowOf(service.bluetoothLeScanner).getActiveScans().get(0).scanFilters().get(0).getServiceUuid());

        // two devices (one strong, one weak) and one the ignore label drops
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -50));
        // The second reading from the same address is merged into one device, not listed twice.
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -54));
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:02", "carol-1,5550100", -75));
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:03", "ghost-1,5550199", -40));
        round();

        // One round gives exactly one RssiValues broadcast, carrying the round's devices in the
        // arrayList extra.
        List<Intent> rounds = broadcasts("RssiValues");
        assertEquals(1, rounds.size());
        ArrayList<BlueToothModelClass> devices = rounds.get(0).getParcelableArrayListExtra("arrayList");
        // The ghost device is gone, leaving only two.
        assertEquals(2, devices.size());
        assertEquals("AA:BB:CC:DD:EE:01", devices.get(0).getAddress());
        assertEquals(1.31, devices.get(0).getDistance(), 0);
        // receivedString holds the label part of the payload, before the dash.
        assertEquals("bob", devices.get(0).getReceivedString());
        assertEquals("AA:BB:CC:DD:EE:02", devices.get(1).getAddress());
        // The weak reading maps to 8 ft against 1.31 ft for the strong one.
        assertEquals(8.0, devices.get(1).getDistance(), 0);

        // the readings are saved in the database and in the reports list
        List<BleEntity> rows = onDisk(() -> BleDataBase.getInstance(app).personDao().get1stData());
        assertEquals(2, rows.size());
        // Each saved row's label is built from the City session value.
        assertEquals("Location: Leeds", rows.get(0).getLabel());
        // The reports list holds the same two readings.
        assertEquals(2, Utility.loadData(session).size());

        // the next round starts afresh: no readings, no devices
        round();
        ArrayList<BlueToothModelClass> next = broadcasts("RssiValues").get(1).getParcelableArrayListExtra("arrayList");
        // The second broadcast has an empty list, so the first round's devices were not carried
        // over.
        assertEquals(0, next.size());
    }

    /** One alert direction: within range (InOut 1, sound spinner one) or out of range (InOut 2, spinner two). */
    void alertsOnceAndReArms(boolean within) throws Exception {
        // The contact stored under imei-1 matches the session imei, giving the alert its mail and
        // sms targets.
        server = ApiServer.start(8089);
        JsonObject contact = new JsonObject();
        contact.addProperty("contactperson_imei", "imei-1");
        contact.addProperty("contactperson_emailid", "dana@example.com");
        contact.addProperty("contactperson_countryCode", "44");
        contact.addProperty("contactperson_mobileNumber", "7700900999");
        server.contacts.put(1, contact);
        session.setStringData("imei", "imei-1");
        session.setBooleanData(within ? "alertIfWithinRangeCheckBox" : "alertIfOutofRangeCheckBox", true);
        session.setBooleanData("audiblealertsstatus", true);
        // Spinner one plays at value 1 and spinner two at value 2, which the sound check below
        // maps to two different resources.
        session.setIntegerData("alertSoundOneSpinner", 1);
        session.setIntegerData("alertSoundTwoSpinner", 2);
        session.setBooleanData("emailalertsstatus", true);
        session.setBooleanData("smsalertsstatus", true);
        // The session flag that holds back repeat alerts, one per direction.
        String latch = within ? "alreadyOneArrived" : "oneOutWent";
        // inside the 5 ft range (1.31 ft) or beyond it (8 ft)
        int rssi = within ? -50 : -75;
        LocationService service = start();

        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", rssi));
        round();
        // The alert broadcast carries the direction and the payload after the label and dash.
        Intent alert = broadcasts("AlertDataReceiver").get(0);
        assertEquals(within ? "1" : "2", alert.getStringExtra("InOut"));
        assertEquals("44,7700900456", alert.getStringExtra("PhoneNumber"));
        // The alert call goes over the network, so the test polls until the server has it.
        await(() -> server.alertCalls.size() == 1);
        JsonObject call = server.alertCalls.get(0);
        // member is the other device's number as "+code mobile"; sms is the contact's number in
        // the same form.
        assertEquals("+44 7700900456", call.get("member").getAsString());
        assertEquals("dana@example.com", call.get("mail").getAsString());
        assertEquals("+44 7700900999", call.get("sms").getAsString());
        // Call alerts were never switched on, so the key is absent.
        assertFalse(call.has("call"));
        assertEquals(within ? "yes" : "no", call.get("closerOrNot").getAsString());
        assertEquals(1, players.size());
        // Spinner value 1 plays alert_sound_two and value 2 alert_sound_three.
        assertEquals(within ? R.raw.alert_sound_two : R.raw.alert_sound_three, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // still there: broadcast again, but the latch keeps the alert and sound to one
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", rssi));
        round();
        // The second detection still broadcasts; the latch only holds back the server call and the
        // sound.
        assertEquals(2, broadcasts("AlertDataReceiver").size());
        // three empty rounds keep the latch, the fourth re-arms it
        for (int i = 0; i < 3; i++) round();
        // The latch survives three rounds with no device.
        assertTrue(session.getBooleanData(latch));
        round();
        // The fourth empty round clears it.
        assertFalse(session.getBooleanData(latch));
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", rssi));
        round();
        await(() -> server.alertCalls.size() == 2);
        // With the latch cleared, the same device raises a new server call and a new sound.
        assertEquals(2, players.size());
    }

    @Test
    public void alertsWithinRange() throws Exception {
        // Within range: InOut 1, closerOrNot yes, sound spinner one.
        alertsOnceAndReArms(true);
    }

    @Test
    public void alertsOutOfRange() throws Exception {
        // Out of range: InOut 2, closerOrNot no, sound spinner two.
        alertsOnceAndReArms(false);
    }

    @Test
    public void eachAlertNamesItsOwnDeviceAndDirection() throws Exception {
        // Both directions are on, with email alerts only, so each device can raise its own alert
        // in one round.
        server = ApiServer.start(8089);
        session.setStringData("imei", "imei-1");
        session.setBooleanData("alertIfWithinRangeCheckBox", true);
        session.setBooleanData("alertIfOutofRangeCheckBox", true);
        session.setBooleanData("emailalertsstatus", true);
        LocationService service = start();

        // one device within the 5 ft range (1.31 ft), one beyond it (8 ft)
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -50));
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:02", "carol-1,5550100", -75));
        round();
        List<Intent> alerts = broadcasts("AlertDataReceiver");
        // Alerts are broadcast in the order the devices were heard, each with its own direction
        // and number.
        assertEquals("1", alerts.get(0).getStringExtra("InOut"));
        assertEquals("44,7700900456", alerts.get(0).getStringExtra("PhoneNumber"));
        assertEquals("2", alerts.get(1).getStringExtra("InOut"));
        assertEquals("1,5550100", alerts.get(1).getStringExtra("PhoneNumber"));
        await(() -> server.alertCalls.size() == 2);
        // the server hears who came closer and who went away
        assertEquals(Set.of("+44 7700900456 yes", "+1 5550100 no"), server.alertCalls.stream()
                .map(call -> call.get("member").getAsString() + " " + call.get("closerOrNot").getAsString()).collect(Collectors.toSet()));
    }

    @Test
    public void receiversAndHourlyAnalytics() throws Exception {
        // Within-range alerts on, so a device in range is counted for the hourly analytics.
        server = ApiServer.start(8089);
        session.setBooleanData("alertIfWithinRangeCheckBox", true);
        LocationService service = start();

        // the settings tab stores new labels and says so
        session.setStringData("findDeviceswithlabelEdt", "bob");
        // Storing new labels alone does not change the running service; the SettingsUpdated
        // broadcast makes it read them again.
        session.setStringData("ignoreDeviceswithlabelEdt", "");
        session.setStringData("myTrasmitLabelEdt", "alicia");
        app.sendBroadcast(new Intent("SettingsUpdated"));
        // The receiver runs when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob", service.findDeviceLabel);
        assertEquals("", service.ignoreDeviceLabel);
        assertEquals("alicia", service.transmitLabel);

        // a round with a device in range counts it and starts the hour
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -50));
        // Both devices are at the in-range strength; the count after the round is one.
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:02", "carol-1,5550100", -50));
        round();
        assertEquals(1, session.getIntegerData("InDistanceCount"));

        // Bluetooth off: no rounds for the hour, after which the count goes to the server
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // This weak reading arrives while Bluetooth is off and is kept for later.
        service.scanCallback.onScanResult(1, result("AA:BB:CC:DD:EE:01", "bob-44,7700900456", -75));
        // An hour passes with Bluetooth off.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
        // Still one RssiValues broadcast: no rounds ran during the hour.
        assertEquals(1, broadcasts("RssiValues").size());
        // The hourly count reaches the server over the network, so the test polls.
        await(() -> server.analytics.size() == 1);
        JsonObject record = server.analytics.get(0);
        assertEquals("User is moving closer", record.get("alert_type").getAsString());
        // rssi_value holds the distance, 1.31, not the signal strength.
        assertEquals("1.31", record.get("rssi_value").getAsString());
        assertEquals("1", record.get("count").getAsString());
        assertEquals("android", record.get("app_type").getAsString());
        // the 200 clears the count
        await(() -> session.getIntegerData("InDistanceCount") == 0);

        // Bluetooth on: the rounds resume with what was heard meanwhile
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        round();
        // The second broadcast's single device is the weak reading from the off period, at 8 ft.
        ArrayList<BlueToothModelClass> devices = broadcasts("RssiValues").get(1).getParcelableArrayListExtra("arrayList");
        assertEquals(1, devices.size());
        assertEquals(8.0, devices.get(0).getDistance(), 0);
    }
}
