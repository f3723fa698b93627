// Stand-in for the Google Maps Android SDK (play-services-maps), written only from this app's calls.
// The real SDK needs Google Play services, which this host does not have.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
