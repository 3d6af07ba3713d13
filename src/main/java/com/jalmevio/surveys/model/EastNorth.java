/*
 * Pairs an easting and a northing as doubles with getters and setters. The no-argument constructor
 * leaves both at 0.0 until they are set.
 */
package com.jalmevio.surveys.model;

public class EastNorth {

    double eastValue, northValue;

    public EastNorth(){}

    public EastNorth(double eastValue, double northValue) {
        this.eastValue = eastValue;
        this.northValue = northValue;
    }

    public double getEastValue() {
        return eastValue;
    }

    public void setEastValue(double eastValue) {
        this.eastValue = eastValue;
    }

    public double getNorthValue() {
        return northValue;
    }

    public void setNorthValue(double northValue) {
        this.northValue = northValue;
    }
}
