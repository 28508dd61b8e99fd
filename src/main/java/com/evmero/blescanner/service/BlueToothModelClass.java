/*
 * Holds one scanned device's reading and lets it travel inside an Intent or Bundle through Parcel.
 * The Parcel constructor and writeToParcel must mirror each other field for field, and CREATOR is
 * the entry point Android uses to rebuild instances. Every field is public, so callers may bypass
 * the getters and setters.
 */
package com.evmero.blescanner.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device of a scan round: its averaged RSSI (value, which OrderBy sorts on), the distance that
 * RSSI maps to, and what it advertised. Parcelable, since the round's list crosses a broadcast.
 */
public class BlueToothModelClass implements Parcelable {

    /**
     * The RSSI is read and written through getRssiValue and setRssiValue, not through a getter
     * named after the field.
     */
    public int value;
    public String address;
    public String destUserID;
    public String receivedString;
    public double distance;
    public String date;
    public String time;
    public String label;
    public int timePeriod;

    public BlueToothModelClass() {
    }

    /**
     * A Parcel carries no field names, only a sequence of values. Changing the order or types here
     * without the same change in writeToParcel shifts every later read. For example, dropping the
     * destUserID read would put its string into receivedString.
     */
    protected BlueToothModelClass(Parcel in) {
        value = in.readInt();
        address = in.readString();
        destUserID = in.readString();
        receivedString = in.readString();
        distance = in.readDouble();
        date = in.readString();
        time = in.readString();
        label = in.readString();
        timePeriod = in.readInt();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unparcels an
     * instance or an array of them.
     */
    public static final Creator<BlueToothModelClass> CREATOR = new Creator<BlueToothModelClass>() {
        @Override
        public BlueToothModelClass createFromParcel(Parcel in) {
            return new BlueToothModelClass(in);
        }

        @Override
        public BlueToothModelClass[] newArray(int size) {
            return new BlueToothModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, three strings, double, three strings, int. The Parcel
        // constructor reads back in exactly this order.
        dest.writeInt(value);
        dest.writeString(address);
        dest.writeString(destUserID);
        dest.writeString(receivedString);
        dest.writeDouble(distance);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(label);
        dest.writeInt(timePeriod);
    }

    public int getRssiValue() {
        return value;
    }

    public void setRssiValue(int rssiValue) {
        value = rssiValue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDestUserID() {
        return destUserID;
    }

    public void setDestUserID(String destUserID) {
        this.destUserID = destUserID;
    }

    public String getReceivedString() {
        return receivedString;
    }

    public void setReceivedString(String receivedString) {
        this.receivedString = receivedString;
    }

    public double getDistance() {
        return distance;
    }

    // The zones screen reads the same distance under this name.
    public double getRssDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
