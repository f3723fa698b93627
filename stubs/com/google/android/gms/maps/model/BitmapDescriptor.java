// Stand-in for the Google Maps Android SDK (play-services-maps), written only from this app's calls.
// The real SDK needs Google Play services, which this host does not have.
package com.google.android.gms.maps.model;

/** A marker icon. Nothing is decoded; it only remembers the drawable resource id. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
