/*
 * Mutable holder for an integer minimum and maximum paired with a distance, exposed through public
 * fields and matching getters and setters that store values exactly as given, without validation.
 */
package com.evmero.blescanner;

public class RangeModels{
    public int  minValue;
    public int  maxValue;
    public double distance;

    public  double getDistance() {
        return distance;
    }

    public  int getMaxValue() {
        return maxValue;
    }

    public  int getMinValue() {
        return minValue;
    }

    public  void setDistance(double distance) {
        this.distance = distance;
    }

    public  void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public  void setMinValue(int minValue) {
        this.minValue = minValue;
    }
}
