package com.evmero.blescanner.service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The Bluetooth SIG Current Time Service: its UUIDs, the service with its characteristics, and
 * the time encoded as those characteristics define.
 */
public final class TimeProfile {

    /** Current Time Service (0x1805). */
    public static final UUID TIME_SERVICE = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    /** Current Time characteristic (0x2A2B): Exact Time 256 and an adjust reason. */
    public static final UUID CURRENT_TIME = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    /** Local Time Information characteristic (0x2A0F): time zone and DST offset. */
    public static final UUID LOCAL_TIME_INFO = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    /** Client Characteristic Configuration descriptor (0x2902), through which clients subscribe. */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The primary time service: current time (read, notify) and local time information (read). */
    public static BluetoothGattService createTimeService() {
        BluetoothGattService service = new BluetoothGattService(TIME_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        BluetoothGattCharacteristic currentTime = new BluetoothGattCharacteristic(CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Clients write this descriptor to turn the time notifications on or off
        currentTime.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(currentTime);

        service.addCharacteristic(new BluetoothGattCharacteristic(LOCAL_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    /**
     * Current Time (10 bytes): year (uint16, little-endian), month 1-12, day, hours, minutes,
     * seconds, day of week (1 Monday .. 7 Sunday), fractions of a second in 1/256, adjust reason.
     */
    public static byte[] getExactTime(long timestamp, byte adjustReason) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        int year = time.get(Calendar.YEAR);
        // Calendar counts Sunday as 1, the profile counts Monday as 1 and Sunday as 7
        int dayOfWeek = (time.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return new byte[]{
                (byte) year, (byte) (year >> 8),
                (byte) (time.get(Calendar.MONTH) + 1),
                (byte) time.get(Calendar.DAY_OF_MONTH),
                (byte) time.get(Calendar.HOUR_OF_DAY),
                (byte) time.get(Calendar.MINUTE),
                (byte) time.get(Calendar.SECOND),
                (byte) dayOfWeek,
                (byte) (time.get(Calendar.MILLISECOND) * 256 / 1000),
                adjustReason
        };
    }

    /**
     * Local Time Information (2 bytes): the standard offset from UTC and the DST offset, both in
     * 15-minute steps (DST 0 standard, 2 half an hour, 4 one hour, 8 two hours).
     */
    public static byte[] getLocalTimeInfo(long timestamp) {
        TimeZone zone = TimeZone.getDefault();
        int quarterHour = 15 * 60 * 1000;
        int dstOffset = zone.inDaylightTime(new java.util.Date(timestamp)) ? zone.getDSTSavings() : 0;
        return new byte[]{(byte) (zone.getRawOffset() / quarterHour), (byte) (dstOffset / quarterHour)};
    }
}
