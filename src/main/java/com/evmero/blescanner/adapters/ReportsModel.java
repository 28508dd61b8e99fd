/*
 * Mutable row data for one report entry: ipAddress, label, date, time, serialNo and distance, all
 * kept as strings, so any formatting or number parsing is left to whoever fills or reads them.
 * Getters and setters store and return each value unchanged, with no validation.
 */
package com.evmero.blescanner.adapters;

public class ReportsModel {
    public String ipAddress;
    public String label;
    public String date;
    public String time;
    public String serialNo;
    public String distance;

    public String getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLabel() {
        return label;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
