// Stand-in for Google Play services fused location (play-services-location), written only from
// this app's calls. The real client needs Google Play services, which this host does not have,
// so this one hands on to android.location.LocationManager.
package com.google.android.gms.location;

/** Update settings; the interval (ms) and smallest displacement (m) go to LocationManager. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60L * 60L * 1000L;
    private long fastestInterval = 10L * 60L * 1000L;
    private float smallestDisplacement;
    private int priority = 102;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public int getPriority() {
        return priority;
    }
}
