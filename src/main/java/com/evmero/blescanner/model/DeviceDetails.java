package com.evmero.blescanner.model;

import android.content.Context;
import android.os.Build;

/**
 * Reads the device's name, Android version, kernel version and CPU from Build and the system.
 */
public class DeviceDetails {

    public final Context context;

    public DeviceDetails(Context context) {
        this.context = context;
    }

    public DeviceDetailsModel getDeviceDetails() {
        DeviceDetailsModel model = new DeviceDetailsModel();
        model.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        model.osVersion = Build.VERSION.RELEASE;
        model.kernelVersion = System.getProperty("os.version", "");
        model.cpuMake = Build.HARDWARE;
        model.cpuModel = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return model;
    }
}
