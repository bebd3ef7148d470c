package com.vivo.mobilead.model;

/**
 * A location that the app or the phone gives the SDK.
 */
public class VLocation {
    private final double longitude;
    private final double latitude;
    private final long time;

    public VLocation(double longitude, double latitude, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
    }

    public double getLng() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    public long getTime() {
        return time;
    }
}
