/*
 * Describes one row of the BleData table as a Room entity with eight columns, exposed both as
 * public fields and as getter and setter pairs; the DAO implementation fills every field from a
 * cursor row.
 */
package com.evmero.blescanner.helper;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BleData")
public class BleEntity {

    @NonNull
    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public String getReceivedString() {
        return receivedString;
    }

    public String getTime() {
        return time;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setAddress(@NonNull String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel( @NonNull String label) {
        this.label = label;
    }

    public void setReceivedString(String receivedString) {
        this.receivedString = receivedString;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }



    @NonNull
    public String address;


    public String date;


    public double distance;
    /**
     * With autoGenerate, an id left at 0 tells Room to let SQLite assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public String label;


    public String receivedString;


    public String time;


    /**
     * The value the DAO's range queries filter on.
     */
    public int timePeriod;

}
