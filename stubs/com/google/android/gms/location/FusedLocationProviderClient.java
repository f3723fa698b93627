// Stand-in for Google Play services fused location (play-services-location), written only from
// this app's calls. The real client needs Google Play services, which this host does not have,
// so this one hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses LocationManager's GPS provider, or the first other enabled provider when GPS is off
 * (GPS when no provider is enabled at all).
 * SecurityException from LocationManager (no location permission) is thrown to the caller.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The cached fix of the first enabled provider (GPS first) that has one, or a null result. */
    public Task<Location> getLastLocation() {
        for (String provider : providers()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return Tasks.forResult(location);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Registers a LocationListener with the request's interval and smallest displacement; each fix
     * reaches the callback as a LocationResult on the given looper (the calling thread's if null).
     * A second call with the same callback replaces the first registration.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                             Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onLocationChanged(List<Location> locations) {
                callback.onLocationResult(LocationResult.create(locations));
            }
        };
        List<String> providers = providers();
        String provider = providers.isEmpty() ? LocationManager.GPS_PROVIDER : providers.get(0);
        locationManager.requestLocationUpdates(provider, request.getInterval(),
                request.getSmallestDisplacement(), listener, looper);
        LocationListener previous = listeners.put(callback, listener);
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The enabled providers: GPS first, passive last. */
    private List<String> providers() {
        List<String> enabled = locationManager.getProviders(true);
        List<String> result = new ArrayList<>();
        if (enabled.contains(LocationManager.GPS_PROVIDER)) {
            result.add(LocationManager.GPS_PROVIDER);
        }
        for (String provider : enabled) {
            if (!LocationManager.GPS_PROVIDER.equals(provider)
                    && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                result.add(provider);
            }
        }
        if (enabled.contains(LocationManager.PASSIVE_PROVIDER)) {
            result.add(LocationManager.PASSIVE_PROVIDER);
        }
        return result;
    }
}
