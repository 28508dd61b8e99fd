package com.evmero.blescanner.service;

/**
 * One marker of a home-tab ring: the device's address and its distance in feet.
 */
public class PointerListModel {

    public String ipAddress;
    public double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
