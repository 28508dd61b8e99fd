/*
 * Mutable record of one signal reading: an address, a name, a float rssi and a destUserID, held in
 * public fields with getters and setters that store and return each value unchanged.
 */
package com.evmero.blescanner;

public class RssiValues{
    public String address;
    public String name;
    public float rssi;
    public String destUserID;


    public String getAddress() {
        return address;
    }

    public String getDestUserID() {
        return destUserID;
    }

    public String getName() {
        return name;
    }

    public float getRssi() {
        return rssi;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDestUserID(String destUserID) {
        this.destUserID = destUserID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(float rssi) {
        this.rssi = rssi;
    }

}
