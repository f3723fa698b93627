/*
 * A sticky started service that subscribes once to fused location updates and forwards at most one
 * position per INTERVAL. Each position goes to insertMdMLocationData together with the saved
 * token, the IMEI and the current time. onStartCommand subscribes only while fusedLocationClient
 * is null, so repeated start commands do not stack subscriptions. onDestroy removes the
 * subscription. The callback runs on the main looper and throttles with lLastSentTime, sending the
 * newest location of each batch.
 */
package com.dravezo.busattendantps;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device location heartbeat, started after login and independent of any trip: sends the
 * device's position with its IMEI to insert-mdm-location-data once a minute at most.
 */
public class MDMLocationMonitorService extends Service {
    /**
     * 60,000 ms. It is both the requested update interval and the minimum gap between sends.
     */
    private static final long INTERVAL = 60 * 1000;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Zero, so the first location result is sent immediately.
     */
    private long lLastSentTime = 0;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Jitter can skip a whole update. After a send at 0 s, an update at 59.9 s is dropped,
            // and the next send happens near 119.9 s.
            if (locationResult.getLocations().isEmpty() || System.currentTimeMillis() - lLastSentTime < INTERVAL) {
                return;
            }
            // The time is recorded before the request, so a failed send still uses up the minute
            // and nothing is retried.
            lLastSentTime = System.currentTimeMillis();
            // The last location in the batch is the newest one.
            sendLocation(locationResult.getLocations().get(locationResult.getLocations().size() - 1));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (fusedLocationClient == null) {
            try {
                LocationRequest oRequest = new LocationRequest();
                oRequest.setInterval(INTERVAL);
                oRequest.setFastestInterval(INTERVAL);
                oRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                // The field is assigned on the line above. If this call throws SecurityException,
                // the field stays non-null and later start commands do not subscribe again.
                fusedLocationClient.requestLocationUpdates(oRequest, locationCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                AppCrashHandler.handle(e);
            }
        }
        // START_STICKY has the system restart the service after it is killed, possibly with a null
        // intent. That is harmless here, since the intent is never read.
        return START_STICKY;
    }

    private void sendLocation(Location oLocation) {
        // Longitude is passed before latitude, matching the parameter order of the API method.
        RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class)
                .insertMdMLocationData(AppConstants.getToken(this), AppConstants.getIMEI(this), AppConstants.getCurrentDateTime(),
                        oLocation.getLongitude(), oLocation.getLatitude())
                .enqueue(new Callback<ResponseModelBlank>() {
                    @Override
                    public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                        AppCrashHandler.handle(new Exception(t));
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The client is null if onStartCommand never ran.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it only works as a started service.
        return null;
    }
}
