/*
 * Plain holder that DeviceDetails.getDeviceDetails fills from Build and system properties. The
 * getters only read the public fields.
 */
package com.evmero.blescanner.model;

/**
 * What the server is told about this phone.
 */
public class DeviceDetailsModel {

    public String deviceName;
    public String osVersion;
    public String kernelVersion;
    public String cpuMake;
    /**
     * First supported ABI, or empty when none are listed.
     */
    public String cpuModel;

    public String getDeviceName() {
        return deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public String getCpuMake() {
        return cpuMake;
    }

    public String getCpuModel() {
        return cpuModel;
    }
}
