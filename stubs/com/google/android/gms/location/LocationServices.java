// Stand-in for Google Play services fused location (play-services-location), written only from
// this app's calls. The real client needs Google Play services, which this host does not have,
// so this one hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
