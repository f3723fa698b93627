// Stand-in for the Google Maps Android SDK (play-services-maps), written only from this app's calls.
// The real SDK needs Google Play services, which this host does not have.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
