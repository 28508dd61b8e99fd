/*
 * A foreground Android service that advertises this device's label and phone number over Bluetooth
 * LE, scans for other advertisers, and on a repeating timer turns the collected signal readings
 * into approximate distances. The scan callback passes each sighting to addScanResult, which adds
 * it to scanResults. timerRunnable then hands that list to calculateAndAdd, which averages the
 * readings per address, maps them to distances, raises in-range and out-of-range alerts,
 * broadcasts the round's devices and saves them. Arrival and departure alerts are debounced
 * through SessionManager flags and the two counters, so one alert fires per event until enough
 * quiet rounds rearm it. onCreate builds the distance table and starts radio work, onStartCommand
 * enters the foreground and starts the timer, and onDestroy undoes both.
 */
package com.evmero.blescanner.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tasks.SaveEntitiesTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmero.blescanner.OrderBy;
import com.evmero.blescanner.R;
import com.evmero.blescanner.RangeModels;
import com.evmero.blescanner.RssiValues;
import com.evmero.blescanner.helper.AppExecutors;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.model.DeviceDetails;
import com.evmero.blescanner.model.DeviceDetailsModel;
import com.evmero.blescanner.retrofit.ApiClient;
import com.evmero.blescanner.retrofit.ApiInterface;
import com.evmero.blescanner.utils.SessionManager;

import app.ble.callbacks.AdvertiseResultCallback;
import app.ble.callbacks.AnalyticsSaveCallback;
import app.ble.callbacks.BluetoothStateReceiver;
import app.ble.callbacks.ContactUpdateCallback;
import app.ble.callbacks.MediaCompletionListener;
import app.ble.callbacks.MoveCheckTimer;
import app.ble.callbacks.ScanIntervalReceiver;
import app.ble.callbacks.ScanResultCallback;
import app.ble.callbacks.SessionLoadReceiver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocationService extends Service {
    public static final String ACTION_START_FOREGROUND_SERVICE = "Start";
    public String findDeviceLabel;
    public String ignoreDeviceLabel;
    public String transmitLabel;
    public BluetoothLeAdvertiser bluetoothLeAdvertiser;
    public AdvertiseSettings advertiseSettings;
    public BluetoothLeScanner bluetoothLeScanner;
    public SessionManager sessionManager;
    /**
     * Counts rounds with no in-range device since the last arrival alert. It is not reset when a
     * device reappears while alreadyOneArrived is set, so quiet rounds add up across gaps.
     */
    public int inRangeCounter = 0;
    /**
     * Counts rounds with no out-of-range device since the last departure alert, under the same
     * rule as inRangeCounter but gated by oneOutWent.
     */
    public int outOfRangeCounter = 0;
    /**
     * Nearest in-range distance found in the current round. 0.0 means none was found, and it is
     * reset to 0.0 at the end of every round.
     */
    public double inRangeDistance = 0.0;
    /**
     * Distance of the last device in sorted order that met the out-of-range test this round. 0.0
     * means none, and it is reset each round.
     */
    public double outOfRangeDistance = 0.0;
    /**
     * destUserID, in "country,mobile" form, of the nearest in-range device this round. It is
     * cleared after the round's alerts.
     */
    public String alertPhoneNumber = "";
    // the out-of-range device's number, kept apart so it does not replace the nearest in-range one
    public String outOfRangePhoneNumber = "";
    /**
     * Keeps the last non-zero in-range distance after inRangeDistance is reset, so it outlives the
     * round.
     */
    public double lastInRangeDistance = 0.0;
    public double lastOutOfRangeDistance = 0.0;
    /**
     * Proximity limits in the same units as the distance table, indexed by the
     * "proximityRangeSpinner" setting. Index 2 gives 7.
     */
    public final int[] distanceThresholds = {5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * Round length in seconds, indexed by "scanTransmitIntervalSpinner". Index 3 gives 20 s, which
     * is 20000 ms.
     */
    public final int[] scanIntervals = {5, 10, 15, 20, 25, 30, 60, 120};
    /**
     * RSSI-band-to-distance table filled in onCreate and searched top to bottom in
     * calculateAndAdd.
     */
    public final ArrayList<RangeModels> rangeModels = new ArrayList<>();
    /**
     * Raw sightings gathered since the last round. Filled by addScanResult and emptied by
     * timerRunnable after each round.
     */
    public final ArrayList<RssiValues> scanResults = new ArrayList<>();
    /**
     * Per-round grouping of readings by device address. It is rebuilt from scanResults and cleared
     * at the end of calculateAndAdd.
     */
    public final HashMap<String, ArrayList<RssiValues>> rssiByAddress = new HashMap<>();
    public final ScanResultCallback scanCallback = new ScanResultCallback(this);
    /**
     * Reused list of the devices kept in a round. It is cleared both before it is built and after
     * the results are saved.
     */
    public final ArrayList<BlueToothModelClass> sortedDevices = new ArrayList<>();
    public int scanRound = 0;
    /**
     * Built with no looper argument, so it binds to the thread that creates the service, the main
     * thread. The timer rounds therefore run there.
     */
    public final Handler handler = new Handler();
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Increments the round counter and clears timerCompleted. calculateAndAdd then
                // sees the flag unset and starts a MoveCheckTimer in every timed round.
                scanRound++;
                sessionManager.setBooleanData("timerCompleted", false);

                calculateAndAdd(scanResults);
                // each round averages only its own readings
                scanResults.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rescheduling sits outside the try, so a round that throws still keeps the loop
            // alive. The interval is read again each time, so a changed setting applies from the
            // next round.
            int intervalSeconds = scanIntervals[sessionManager.getIntegerData("scanTransmitIntervalSpinner")];
            handler.postDelayed(this, intervalSeconds * 1000);
        }
    };
    public final AdvertiseResultCallback advertiseCallback = new AdvertiseResultCallback(1);
    public final SessionLoadReceiver settingsReceiver = new SessionLoadReceiver(this);
    public final BluetoothStateReceiver stateReceiver = new BluetoothStateReceiver(this);
    public final ScanIntervalReceiver timerReceiver = new ScanIntervalReceiver(this);

    /**
     * Turns one sighting into an RssiValues entry and appends it to scanResults. The service data
     * is parsed as the "label-country,mobile" payload built by startAdvertising.
     */
    public static void addScanResult(@NonNull LocationService bleService, float rssiValue, String deviceAddress, String serviceData) {
        RssiValues rssiModel = new RssiValues();
        rssiModel.setRssi(rssiValue);
        rssiModel.setAddress(deviceAddress);

        if (!serviceData.isEmpty()) {
            // "desk-91,12345" gives name "desk" and destUserID "91,12345". "-91,12345" gives an
            // empty name. A single part that starts with a digit is taken as the ID alone,
            // otherwise as the name alone. Three or more parts, as from a label containing '-',
            // set neither field.
            String[] split = serviceData.split("-");
            if (split.length == 1) {
                if (Character.isDigit(split[0].charAt(0))) {
                    rssiModel.setName("");
                    rssiModel.setDestUserID(split[0]);
                } else {
                    rssiModel.setName(split[0]);
                    rssiModel.setDestUserID("");
                }
            } else if (split.length == 2) {
                rssiModel.setName(split[0]);
                rssiModel.setDestUserID(split[1]);
            }
        }
        bleService.scanResults.add(rssiModel);
    }

    /**
     * Sends one alert event to the analytics endpoint. AnalyticsSaveCallback handles the response,
     * and the in-range flag picks which stored counter is reported.
     */
    public static void sendAnalytics(@NonNull LocationService bleService, String alertString, String distance, Boolean isInRangeAlert) {
        bleService.sessionManager = SessionManager.getInstance(bleService.getApplicationContext());
        DeviceDetailsModel deviceDetailsModel = new DeviceDetails(bleService).getDeviceDetails();
        JsonObject jsonObject = new JsonObject();
        try {
            // Reports "5" on Android Q and later and "4.x" otherwise, based only on the OS level.
            String bleVersion = "4.x";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bleVersion = "5";
            }

            jsonObject.addProperty("android_id", Settings.Secure.getString(bleService.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.addProperty("bluetooth_version", bleVersion);
            jsonObject.addProperty("app_type", "android");
            jsonObject.addProperty("alert_type", alertString);
            jsonObject.addProperty("rssi_value", distance);
            // These counters are raised in calculateAndAdd in every round that has a qualifying
            // device, not only in rounds that fire an alert.
            String distCount = isInRangeAlert ?
                    String.valueOf(bleService.sessionManager.getIntegerData("InDistanceCount")) :
                    String.valueOf(bleService.sessionManager.getIntegerData("OutDistanceCount"));
            jsonObject.addProperty("count", distCount);
            jsonObject.addProperty("device_model", deviceDetailsModel.getDeviceName());
            jsonObject.addProperty("android_version", deviceDetailsModel.getOsVersion());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if building the JSON threw part way, so the request may carry only the fields
        // added before the failure.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.saveAnalytics(jsonObject).enqueue(new AnalyticsSaveCallback(bleService, isInRangeAlert));
    }

    /**
     * Advertises this device's label and phone number as service data under the app's service
     * UUID, then starts scanning in every case.
     */
    public final void startAdvertising() {
        if (bluetoothLeAdvertiser != null) {
            sessionManager = SessionManager.getInstance(getApplicationContext());
            String countryCode = sessionManager.getStringData("userprofilecountrycode").replace("+", "");
            String mobileNumber = sessionManager.getStringData("userprofileymobilenumber");

            // Builds "label-country,mobile" with '+' removed from the country code. For example,
            // "desk", "+91" and "12345" give "desk-91,12345", which addScanResult and sendAlert on
            // the receiving side split on '-' and ','.
            String payLoad = transmitLabel + "-" + countryCode + "," + mobileNumber;
            ParcelUuid ParcelServiceUUID = new ParcelUuid(UUID.fromString(getString(R.string.ble_uuid)));
            AdvertiseData advertiseData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .addServiceUuid(ParcelServiceUUID)
                    .addServiceData(ParcelServiceUUID, payLoad.getBytes(StandardCharsets.UTF_8))
                    .build();
            bluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
        } else {
            sessionManager.setBooleanData("deviceNotFound", true);
            sendBroadcast(new Intent("Ble_Scanner_Not_Available"));
        }
        startScan();
    }

    /**
     * Runs one round. It groups readings by address, averages them, keeps devices above -89, sorts
     * them with OrderBy, gives each a distance and timestamp, fires debounced alerts, broadcasts
     * the round, and saves it on the disk executor. It then clears the shared per-round state.
     */
    public void calculateAndAdd(ArrayList<RssiValues> list) {
        sessionManager = SessionManager.getInstance(getApplicationContext());

        for (int i = 0; i < list.size(); i++) {
            //Add RssiValues according to their address
            ArrayList<RssiValues> tempList;
            // Readings are copied into fresh RssiValues without the address, since the address
            // becomes the map key.
            if (rssiByAddress.containsKey(list.get(i).getAddress())) {
                tempList = rssiByAddress.get(list.get(i).getAddress());

                if (tempList == null) {
                    continue;
                }
                RssiValues values = new RssiValues();
                values.setRssi(list.get(i).getRssi());
                values.setName(list.get(i).getName());
                values.setDestUserID(list.get(i).getDestUserID());

                tempList.add(values);

            } else {
                tempList = new ArrayList<>();

                RssiValues values = new RssiValues();
                values.setRssi(list.get(i).getRssi());
                values.setName(list.get(i).getName());
                values.setDestUserID(list.get(i).getDestUserID());

                tempList.add(values);
            }
            rssiByAddress.put(list.get(i).getAddress(), tempList);
        }
        /*Average is calculated here for the Arraylist with address to
        find the Average of RSSI for a DEVICe*/

        sortedDevices.clear();
        for (String address : rssiByAddress.keySet()) {
            List<RssiValues> entry = rssiByAddress.get(address);

            if (entry != null) {
                BlueToothModelClass model = new BlueToothModelClass();
                model.setAddress(address);
                // get values and calculate the average value of rssi
                double avgRssi;
                long total = 0;
                for (int countValue = 0; countValue < entry.size(); countValue++) {

                    // The cast runs at each addition, so each step truncates the fraction toward
                    // zero. For example, -60 plus -60.5 gives -120, not -120.5.
                    total = (long) (total + entry.get(countValue).getRssi());
                }
                if (entry.isEmpty()) {
                    avgRssi = 0;
                } else {
                    // For example, -60 and -63 total -123 and average -61.5. The int cast in the
                    // next step truncates this to -61, which falls in the -61..-58 row and gives
                    // distance 3.38.
                    avgRssi = (double) total / entry.size();
                }
                model.setRssiValue((int) avgRssi);

                // Name and destination ID are taken from the device's first reading in the round.
                model.setDestUserID(entry.size() > 0 ? (entry.get(0).getDestUserID()) : "");
                model.setReceivedString(entry.size() > 0 ? (entry.get(0).getName()) : "");

                // Only averages above -89 are kept, which after the int cast land between -88 and
                // 0 and so within the table's rows.
                if (avgRssi > -89)
                    sortedDevices.add(model);
            }
        }

        Collections.sort(sortedDevices, new OrderBy());

        int proximityIndex = sessionManager.getIntegerData("proximityRangeSpinner");

        // The threshold is compared inclusively on both sides, so a device at exactly this
        // distance meets both the in-range and the out-of-range test.
        double maxdis = distanceThresholds[proximityIndex];
        //get distance value from the rssi value using stored Rangemodels

        for (int i = 0; i < sortedDevices.size(); i++) {
            // Takes the first table row whose inclusive min..max band holds the averaged RSSI. The
            // bands do not overlap, so at most one row matches.
            for (int j = 0; j < rangeModels.size(); j++) {
                if (sortedDevices.get(i).getRssiValue() >= rangeModels.get(j).getMinValue() && sortedDevices.get(i).getRssiValue() <= rangeModels.get(j).getMaxValue()) {
                    sortedDevices.get(i).setDistance(rangeModels.get(j).getDistance());
                    break;
                }
            }

            try {
                //for entry time
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                String date = (sdf.format(new Date()));
                SimpleDateFormat tdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String time = (tdf.format(new Date()));

                sortedDevices.get(i).setDate(date);
                sortedDevices.get(i).setTime(time);
                sortedDevices.get(i).setLabel("Location: " + sessionManager.getStringData("City"));
                int timePeriod = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                sortedDevices.get(i).setTimePeriod(timePeriod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*if notification is checked*/
            if (sessionManager.getBooleanData("alertIfWithinRangeCheckBox")) {

                if (maxdis >= sortedDevices.get(i).getDistance()) {

                    // Keeps the smallest qualifying distance, with 0.0 meaning none yet, together
                    // with that device's number. With threshold 7, devices at 5.00 and 3.38 leave
                    // 3.38.
                    if (inRangeDistance == 0.0000 || inRangeDistance > sortedDevices.get(i).getDistance()) {
                        inRangeDistance = sortedDevices.get(i).getDistance();
                        alertPhoneNumber = sortedDevices.get(i).getDestUserID();

                    }
                }

            }
            if (sessionManager.getBooleanData("alertIfOutofRangeCheckBox")) {

                if (maxdis <= sortedDevices.get(i).getDistance()) {
                    // Unlike the in-range case, there is no minimum kept here, so the last
                    // qualifying device in sorted order overwrites earlier ones.
                    outOfRangeDistance = sortedDevices.get(i).getDistance();
                    outOfRangePhoneNumber = sortedDevices.get(i).getDestUserID();
                }
            }
        }

        if (sessionManager.getBooleanData("alertIfWithinRangeCheckBox")) {
            if (inRangeDistance > 0.0) {
                // Counts rounds with an in-range device and broadcasts the round's nearest one to
                // this app as InOut "1". The number is omitted when the device advertised none.
                sessionManager.setIntegerData("InDistanceCount", sessionManager.getIntegerData("InDistanceCount") + 1);
                lastInRangeDistance = inRangeDistance;
                try {
                    Intent broadCastIntent = new Intent("AlertDataReceiver");
                    Bundle bundle = new Bundle();
                    if (!alertPhoneNumber.isEmpty())
                        bundle.putString("PhoneNumber", alertPhoneNumber);
                    bundle.putString("InOut", "1");
                    broadCastIntent.putExtras(bundle);
                    broadCastIntent.setPackage(getPackageName());
                    sendBroadcast(broadCastIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Arrival debounce. The first in-range round sets the flag, sends the server alert and
            // may play a sound. Later in-range rounds do nothing here. Quiet rounds raise the
            // counter 0, 1, 2, 3, and the fourth quiet round clears the flag so a new arrival can
            // alert.
            if (!sessionManager.getBooleanData("alreadyOneArrived") && inRangeDistance > 0.0) {

                sessionManager.setBooleanData("alreadyOneArrived", true);
                inRangeCounter = 0;
                sendAlert(sessionManager.getStringData("imei"), alertPhoneNumber, "yes");
                try {
                    if (sessionManager.getBooleanData("audiblealertsstatus")) {
                        int val = sessionManager.getIntegerData("alertSoundOneSpinner");
                        // The setting picks one of three sounds by index 0 to 2. Any other value
                        // plays nothing.
                        if (val == 0) {
                            playAlertSound(R.raw.alert_sound_one);
                        } else if (val == 1) {
                            playAlertSound(R.raw.alert_sound_two);
                        } else if (val == 2) {
                            playAlertSound(R.raw.alert_sound_three);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (sessionManager.getBooleanData("alreadyOneArrived") && (inRangeCounter == 3) && inRangeDistance <= 0.0) {

                sessionManager.setBooleanData("alreadyOneArrived", false);

            } else if (sessionManager.getBooleanData("alreadyOneArrived") && inRangeDistance <= 0.0) {
                inRangeCounter++;
            }

        }
        // The reset runs even when in-range alerts are off, so each round starts from "none".
        inRangeDistance = 0.0;
        if (sessionManager.getBooleanData("alertIfOutofRangeCheckBox")) {
            if (outOfRangeDistance > 0.0) {
                // Same flow as the in-range block, with InOut "2", the "oneOutWent" flag and the
                // second sound setting.
                sessionManager.setIntegerData("OutDistanceCount", sessionManager.getIntegerData("OutDistanceCount") + 1);
                lastOutOfRangeDistance = outOfRangeDistance;
                try {
                    Intent broadCastIntent = new Intent("AlertDataReceiver");
                    Bundle bundle = new Bundle();
                    if (!outOfRangePhoneNumber.isEmpty())
                        bundle.putString("PhoneNumber", outOfRangePhoneNumber);
                    bundle.putString("InOut", "2");
                    broadCastIntent.putExtras(bundle);
                    broadCastIntent.setPackage(getPackageName());
                    sendBroadcast(broadCastIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Departure debounce with the same timing as arrivals: an alert on the first round,
            // and a rearm on the fourth quiet round after it.
            if (!sessionManager.getBooleanData("oneOutWent") && outOfRangeDistance > 0.0) {
                sessionManager.setBooleanData("oneOutWent", true);
                outOfRangeCounter = 0;
                sendAlert(sessionManager.getStringData("imei"), outOfRangePhoneNumber, "no");
                try {
                    if (sessionManager.getBooleanData("audiblealertsstatus")) {
                        int val = sessionManager.getIntegerData("alertSoundTwoSpinner");
                        if (val == 0) {
                            playAlertSound(R.raw.alert_sound_one);
                        } else if (val == 1) {
                            playAlertSound(R.raw.alert_sound_two);
                        } else if (val == 2) {
                            playAlertSound(R.raw.alert_sound_three);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (sessionManager.getBooleanData("oneOutWent") && (outOfRangeCounter == 3) && outOfRangeDistance <= 0.0) {
                sessionManager.setBooleanData("oneOutWent", false);

            } else if (sessionManager.getBooleanData("oneOutWent") && outOfRangeDistance <= 0.0) {
                outOfRangeCounter++;
            }

        }
        outOfRangeDistance = 0.0;
        alertPhoneNumber = "";
        outOfRangePhoneNumber = "";

        try {
            sessionManager = SessionManager.getInstance(getApplicationContext());

            Intent broadCastIntent = new Intent("RssiValues");
            Bundle bundle = new Bundle();
            // a copy: the list is cleared below, and an in-process host delivers the bundle unparcelled
            bundle.putParcelableArrayList("arrayList", new ArrayList<>(sortedDevices));
            // the zones home shows this round's devices when touched
            sessionManager.setStringData("livePointerArrayList", new Gson().toJson(sortedDevices));
            broadCastIntent.putExtras(bundle);
            broadCastIntent.setPackage(getPackageName());
            sendBroadcast(broadCastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies each device into a separate BleEntity, so clearing sortedDevices below does not
        // affect the background save.
        List<BleEntity> itemsList = new ArrayList<>();
        for (int i = 0; i < sortedDevices.size(); i++) {

            BleEntity bleEntity = new BleEntity();
            bleEntity.setDate(sortedDevices.get(i).getDate());
            bleEntity.setTime(sortedDevices.get(i).getTime());
            bleEntity.setLabel(sortedDevices.get(i).getLabel());
            bleEntity.setTimePeriod(sortedDevices.get(i).getTimePeriod());
            bleEntity.setDistance(sortedDevices.get(i).getDistance());
            bleEntity.setAddress(sortedDevices.get(i).getAddress());
            bleEntity.setReceivedString(sortedDevices.get(i).getReceivedString());
            itemsList.add(bleEntity);
        }
        // Starts a MoveCheckTimer only when timerCompleted is unset, and sets the flag so later
        // calls in the same round cycle skip the start.
        if (!sessionManager.getBooleanData("timerCompleted")) {
            sessionManager.setBooleanData("timerCompleted", true);
            MoveCheckTimer moveCheckTimer = new MoveCheckTimer(this);
            moveCheckTimer.start();
        }
        //Saving values into database

        AppExecutors.getInstance().diskIO().execute(new SaveEntitiesTask(14, this, itemsList));
        // Clearing here, after the save is queued, gives the next round an empty grouping and
        // list.
        sortedDevices.clear();
        rssiByAddress.clear();

    }

    /**
     * closerOrNot tells the server which alert fired: "yes" for one within range, "no" for one out
     * of range.
     */
    public final void sendAlert(String emeiNumber, String alertPhoneNumber, String closerOrNot) {
        // Defaults of "0" are used when no number is given or it is a bare ",".
        String mobileNumber = "0";
        String countryCode = "0";
        if (alertPhoneNumber != null && !alertPhoneNumber.equalsIgnoreCase(",")) {
            // "91,12345" splits into country "91" and mobile "12345". An empty string assigns
            // country "" and then throws at split[1], which is caught, so the mobile number stays
            // "0".
            String[] split = alertPhoneNumber.split(",");
            try {
                countryCode = split[0];
                mobileNumber = split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Joins the enabled channels in a fixed order. For example, with email and sms on, the
        // value is "mail,sms". With none enabled, no request is sent.
        String typeofAction = "";
        if (sessionManager.getBooleanData("emailalertsstatus"))
            typeofAction = "mail";
        if (sessionManager.getBooleanData("callalertsstatus")) {
            if (typeofAction.isEmpty())
                typeofAction = "call";
            else
                typeofAction = typeofAction + ",call";
        }
        if (sessionManager.getBooleanData("smsalertsstatus")) {
            if (typeofAction.isEmpty())
                typeofAction = "sms";
            else
                typeofAction = typeofAction + ",sms";
        }
        if (!typeofAction.isEmpty()) {
            String countryCd = countryCode.replace("+", "");
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // values partly come from received advertisements, so they are encoded before going into the query
            String url = "bridgeOccured" + "?imei=" + Uri.encode(emeiNumber) + "&countryCode=" + Uri.encode(countryCd) + "&member_MobileNo=" + Uri.encode(mobileNumber) + "&typeOfAction=" + typeofAction + "&closerOrNot=" + closerOrNot;
            apiInterface.alertCalling(url).enqueue(new ContactUpdateCallback(this, 0));

        }
    }

    /**
     * Scans with one filter. It matches every advertiser when "identifyUnappCheckbox" is set, and
     * otherwise only those carrying the app's service UUID. Results go to scanCallback.
     */
    public final void startScan() {
        ArrayList<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter scanFilter;

        sessionManager = SessionManager.getInstance(getApplicationContext());

        if (sessionManager.getBooleanData("identifyUnappCheckbox")) {  //Enable / Disable Identify Unapp devices
            scanFilter = new ScanFilter.Builder().build();
        } else {
            scanFilter = new ScanFilter
                    .Builder()
                    .setServiceUuid(new ParcelUuid(UUID.fromString(getString(R.string.ble_uuid))))
                    .build();
        }
        scanFilters.add(scanFilter);
        ScanSettings scanSettings;
        // On Marshmallow and later, the scan runs in low-power mode and reports each match right
        // away. Earlier versions use a low-latency scan with default settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                    .setReportDelay(0)
                    .build();
        } else {

            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        }

        // Throws if the scanner is null. Both callers catch exceptions from this call.
        bluetoothLeScanner.startScan(scanFilters, scanSettings, scanCallback);
    }

    public final void playAlertSound(int soundResId) {
        // Plays the sound at once. The completion listener is attached after start.
        MediaPlayer soundPlayer = MediaPlayer.create(LocationService.this, soundResId);
        soundPlayer.start();
        soundPlayer.setOnCompletionListener(new MediaCompletionListener());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        LocalBroadcastManager.getInstance(this.getApplicationContext());
        // Taken before the feature checks, so startScan and stopAdvertise can use it in every
        // branch.
        bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        findDeviceLabel = sessionManager.getStringData("findDeviceswithlabelEdt");
        ignoreDeviceLabel = sessionManager.getStringData("ignoreDeviceswithlabelEdt");
        transmitLabel = sessionManager.getStringData("myTrasmitLabelEdt");
        rangeModels.clear();
        // The eleven rows cover RSSI from 0 down to -88 with no gaps. For example, -70..-68 maps
        // to 6.00 and -88..-86 to 12.00.
        RangeModels rangeModel = new RangeModels();
        rangeModel.setMinValue(-54);
        rangeModel.setMaxValue(0);
        rangeModel.setDistance(1.31);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-57);
        rangeModel.setMaxValue(-55);
        rangeModel.setDistance(3.35);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-61);
        rangeModel.setMaxValue(-58);
        rangeModel.setDistance(3.38);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-67);
        rangeModel.setMaxValue(-62);
        rangeModel.setDistance(5.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-70);
        rangeModel.setMaxValue(-68);
        rangeModel.setDistance(6.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-73);
        rangeModel.setMaxValue(-71);
        rangeModel.setDistance(7.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-76);
        rangeModel.setMaxValue(-74);
        rangeModel.setDistance(8.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-79);
        rangeModel.setMaxValue(-77);
        rangeModel.setDistance(9.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-82);
        rangeModel.setMaxValue(-80);
        rangeModel.setDistance(10.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-85);
        rangeModel.setMaxValue(-83);
        rangeModel.setDistance(11.00);
        rangeModels.add(rangeModel);

        rangeModel = new RangeModels();
        rangeModel.setMinValue(-88);
        rangeModel.setMaxValue(-86);
        rangeModel.setDistance(12.00);
        rangeModels.add(rangeModel);
        // Without Bluetooth LE, the device is flagged as not found and only a scan is attempted,
        // with its failure caught. The return skips advertising.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            sessionManager.setBooleanData("deviceNotFound", true);
            sendBroadcast(new Intent("Ble_Scanner_Not_Available"));
            try {
                startScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            // The advertiser and its settings are built only when multiple advertisement is
            // supported. Otherwise bluetoothLeAdvertiser stays null, which startAdvertising and
            // stopAdvertise check for.
            if (BluetoothAdapter.getDefaultAdapter().isMultipleAdvertisementSupported()) {

                bluetoothLeAdvertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
                advertiseSettings = new AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                        .setConnectable(false)
                        .build();
            }
            // Any failure while advertising or scanning here marks the device as not found and
            // tells listeners through the broadcast.
            try {
                startAdvertising();
            } catch (Exception e) {
                sessionManager.setBooleanData("deviceNotFound", true);
                sendBroadcast(new Intent("Ble_Scanner_Not_Available"));
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public int onStartCommand(Intent intent, int flags, int startId) {
        sessionManager = SessionManager.getInstance(getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The package name serves as both the channel ID and the channel name. The channel
                // must exist before a notification is posted to it on Oreo and later.
                String id = getPackageName();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            id, id, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableLights(false);
                    notificationChannel.setShowBadge(false);

                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                Notification notification = null;
                NotificationCompat.Builder mBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mBuilder = new NotificationCompat.Builder(this, id)
                            .setOngoing(true)
                            .setSmallIcon(R.drawable.ic_logo_distanced_2)
                            .setContentTitle("")
                            .setPriority(NotificationCompat.PRIORITY_MIN);
                } else {
                    mBuilder = new NotificationCompat.Builder(this, id)
                            .setOngoing(true)
                            .setSmallIcon(R.drawable.ic_logo_distanced_2)
                            .setContentTitle("");
                }
                notification = mBuilder.setCategory(Notification.CATEGORY_SERVICE).build();
                // From Android 12 on, the foreground start declares the location and
                // connected-device service types. Earlier versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Your code to run for Android 12 and above
                    startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                } else {
                    // Your code to run for Android versions below 12
                    startForeground(2, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            startForeground(2, new Notification());
        // Clearing both flags lets the first arrival or departure after a start alert again.
        sessionManager.setBooleanData("oneOutWent", false);
        sessionManager.setBooleanData("alreadyOneArrived", false);

        IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, stateFilter);

        IntentFilter filter = new IntentFilter("timer");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(timerReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(timerReceiver, filter);
        }
        int scanTransmitIntervalIndex = sessionManager.getIntegerData("scanTransmitIntervalSpinner");
        int scanTransmitInterval = scanIntervals[scanTransmitIntervalIndex];
        int scanTransmitIntervalMilliSeconds = scanTransmitInterval * 1000;
        //StartHandler
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, scanTransmitIntervalMilliSeconds);
        IntentFilter intentFilter = new IntentFilter("SettingsUpdated");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(settingsReceiver, intentFilter);
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacks(timerRunnable);
            unregisterReceiver(stateReceiver);
            unregisterReceiver(timerReceiver);
            unregisterReceiver(settingsReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            stopAdvertise();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            PendingIntent restartServicePendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Stops advertising when an advertiser exists, then stops scanning with the same callback that
     * startScan registered.
     */
    public void stopAdvertise() {
        if (bluetoothLeAdvertiser != null)
            bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
        bluetoothLeScanner.stopScan(scanCallback);
    }

}
