/*
 * Tracks the device location from an Android started service that runs in the foreground and
 * records route points in a local database. A start action shows an ongoing notification, acquires
 * a partial wake lock, starts a countdown timer, reads the route extras and registers fused
 * location updates. Each delivered or last-known location goes to insertLocationData, which uses
 * speed and elapsed time to decide whether to write a row and broadcast the point within the app.
 * A handler loop, restarted by each location result, falls back to the last known location when
 * nothing has been stored for over 40 seconds. While the device is idle, the timer and
 * AlarmBroadCastReceiver chain alarm-clock alarms under request code 998, and the stop action and
 * onDestroy tear down updates, the loop, the wake lock, the timer and any pending alarm.
 */
package com.dravezo.busattendantps;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.lifecycle.MutableLiveData;

import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Used only as a started service: clients send intents carrying the action constants below. The
 * location callback, the fallback loop and the timer run on the main looper, so the tracking state
 * they share (lastStoredTime, isFirstTime, sTransactionRouteID) is read and written on that one
 * thread.
 */
public class MyLocationForeGroundService extends Service{


    /**
     * Receives the alarm set by setAlarm. Each delivery briefly wakes the screen and calls
     * setAlarm again, which finds no pending one-shot intent and schedules the next alarm 4
     * seconds later. The chain continues until onDestroy cancels the pending alarm. It is a public
     * static nested class, so the system can create it from the PendingIntent's component without
     * a service instance.
     */
    public static class AlarmBroadCastReceiver extends WakefulBroadcastReceiver {


        /**
         * Used within a single onReceive call, which acquires the lock and then releases it.
         */
        private PowerManager.WakeLock screenWakeLock;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(screenWakeLock == null){
               PowerManager powerMgr =  ((PowerManager)context.getSystemService(Context.POWER_SERVICE));
               // SCREEN_DIM_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on when
               // acquired. The lock has no timeout, so only the release at the end of this same
               // call ends it.
               screenWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "BusTracker:" + TAG);
               screenWakeLock.acquire();
            }
            Log.wtf(TAG, "HEllo !!!!");
            // setAlarm needs API 21 for AlarmManager.AlarmClockInfo; on older releases the chain
            // stops at this delivery.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                setAlarm(context);
            }
            if(screenWakeLock!=null){
                screenWakeLock.release();
            }
        }
    }


    /**
     * Also forms part of the wake lock tags built in onReceive and onCreate.
     */
    private static final String TAG = MyLocationForeGroundService.class.getSimpleName();
    private Common oCommon;
    private final boolean IS_DEBUG = false;
    /**
     * sUpdatedURL is rebuilt by insertIntoDB on each call. sTransactionRouteID comes from the
     * start intent and is written into each stored row, URL, SMS text and GPRS point.
     */
    private String sUpdatedURL = "", sTransactionRouteID;
    /**
     * Coordinates of the point last passed to insertIntoDB, or 0 when reading that point threw;
     * the offline branch sends and stores these values.
     */
    private Double dGPRSLatitude, dGPRSLongitude;
    private int gpsinterval = 0;
    /**
     * The latest non-null intent handled by onStartCommand. insertIntoDB reads the Longcode extra
     * from it, so a start intent must have been handled first.
     */
    private Intent oI;
    /**
     * Stays true until the first point is stored; insertLocationData stores that first point
     * without any speed or time check.
     */
    boolean isFirstTime = true;

    /**
     * Intent Action Constants
     */
    public static final String
            ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE",
            ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE",
            ACTION_PLAY = "ACTION_PLAY",
            ACTION_PAUSE = "ACTION_PAUSE";

    /**
     * Log tag
     */
    private static final String TAG_FOREGROUND_SERVICE = MyLocationForeGroundService.class.getSimpleName();


    /**
     *  Other member variables related to Foreground Service
     * powerManager - Class responsible for holding WakeLock
     * countDownTimer - Counter that re-arms the alarm while the device is in doze mode
     * notification - Notification shown to user while the service is running
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private CountDownTimer countDownTimer;
    private Notification notification;

    /**
     * Used by onDestroy to cancel the pending alarm. setAlarm is static, so it fetches its own
     * AlarmManager from the context instead.
     */
    private AlarmManager alarmManager;
    /**
     * Connections to other classes
     */
    DBController oDBC;
    /**
     * Set from serializable extras on the start action and read only in insertIntoDB's offline SMS
     * branch; they stay null until a start action arrives.
     */
    BusModel oBus;
    SchoolModel oSchool;
    RouteModel oBusRoute;

    /**
     * LiveData for sending location updates to Activity
     */
    private static MutableLiveData<Location> locationLiveData = new MutableLiveData<>();

    /**
     * The field is static, so every service instance and every observer share one stream.
     * insertIntoDB updates it with setValue, which LiveData accepts only on the main thread.
     */
    public static MutableLiveData<Location> getLiveLocation() {
        return locationLiveData;
    }

    public ArrayList<String> locs = new ArrayList<>();
    /**
     * Last location handed to insertIntoDB.
     */
    public Location mLastLocation;


    public MyLocationForeGroundService() {
        locs = new ArrayList<>();
    }

    /**
     * Binding is not supported because a bind request throws, so clients drive the service only
     * through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Runs once per instance before its first onStartCommand, so the wake lock, helpers, timer and
     * location callback all exist by the time the start action uses them. The wake lock is only
     * created here; startForegroundService acquires it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.wtf(TAG_FOREGROUND_SERVICE, "My foreground service onCreate().");
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired without a timeout in startForegroundService and released in
        // stopForegroundService.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "BusTracker:" + TAG);

        alarmManager =  (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        oDBC = new DBController(getApplicationContext());
        oCommon = new Common(getApplicationContext());
        // About 292 one-second ticks, 292,471 ms in all. The timer is started once per foreground
        // start, and onFinish only logs, so its re-arming stops after roughly 4 min 52 s. An alarm
        // it armed is re-armed by AlarmBroadCastReceiver each time it fires.
        countDownTimer = new CountDownTimer(292471, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Re-arm the alarm while the device is in doze mode
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // isDeviceIdleMode exists from API 23, hence the version check. When the
                    // device is not in doze, the timer re-arms nothing.
                    if (powerManager != null && powerManager.isDeviceIdleMode()) {
                        setAlarm(MyLocationForeGroundService.this);
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.wtf(TAG, "Service Stopped");
            }
        };

        // Each result passes its non-null locations to insertLocationData. Any exception goes to
        // AppCrashHandler, so the fallback loop below is still restarted for that result.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                try{
                    for (Location location : locationResult.getLocations()) {
                       if (location == null) {
                           continue;
                        } else {
                            // This formatted time is used only in the log lines; the stored
                            // DateTime comes from Common in insertLocationData.
                            String currentDateTimeString = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
                            Log.wtf(TAG_FOREGROUND_SERVICE, currentDateTimeString + " - " + "Latitude : " + location.getLatitude() + " - " + "Longitude : " + location.getLongitude());
                            Log.wtf(TAG_FOREGROUND_SERVICE, "Accuracy : " + location.getAccuracy() );
                            insertLocationData(location);
                    }
                    }
                }catch (Exception ex){
                    AppCrashHandler.handle(ex);
                }


                // Every 10 seconds, fall back to the last known location if nothing was stored for over 40 seconds
                // The first run is 10 s after the latest location result, and each run then
                // re-posts itself every 10 s. Each result replaces the earlier loop, and
                // stopForegroundService ends it.
                oHandler_Fallback.removeCallbacksAndMessages(null);
                oHandler_Fallback.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    // Worked case: a point is stored at t and a result that is not stored arrives
                    // at t+5 s. The runs at t+15, t+25 and t+35 s see 15, 25 and 35 s, so nothing
                    // happens. The run at t+45 s sees 45 s and triggers the lookup, and since 45
                    // exceeds insertLocationData's 30 s limit, a non-null last location is stored.
                    // Before any store, lastStoredTime is 0, so seconds covers the whole epoch and
                    // the lookup runs on the first pass.
                    long now = System.currentTimeMillis();
                    long diff = now - lastStoredTime;
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                    if(seconds > 40)
                    {
                        Log.e("****2019****_f_s", "=====++++run: " + seconds);
                        // Returning here also skips the re-post at the end of run. Without
                        // permission the loop therefore ends until the next location result starts
                        // it again.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getApplicationContext(), "Location Permission not present", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            // The query is asynchronous: its listener runs later on the main
                            // thread, and insertLocationData applies its own checks to the
                            // location it receives.
                            fusedLocationClient.getLastLocation()
                                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                                        @Override
                                        public void onSuccess(Location location) {
                                            if (location != null) {
                                                String currentDateTimeString = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));

                                                Log.e("****2019****_f_s___", currentDateTimeString + "Latitude : " + location.getLatitude() + "\nLongitude : " + location.getLongitude());
                                                insertLocationData(location);
                                            }
                                        }
                                    });
                        }
                    }



                       // Re-posts this same Runnable, so a single loop keeps running every 10 s
                       // until the next result or stopForegroundService clears the handler.
                       oHandler_Fallback.postDelayed(this, 1000 * 10);
                    }
                }, 1000 * 10);
            }
        };
    }

    /**
     * The Android system starts this service when any foreground client explicitly call
     * startService(Intent()).
     *
     * @param oI      pass details
     */
    @Override
    public int onStartCommand(Intent oI, int flags, int startId) {
        Log.wtf(TAG_FOREGROUND_SERVICE, "My foreground service onStartCommand().");
        // With START_STICKY the system may restart a killed service and call this method with a
        // null intent. That case does nothing here, so tracking resumes only when a new start
        // action arrives.
        if(oI!=null) {
            String action = oI.getAction();
            this.oI = oI;
            // Any action other than the four constants matches no case and is ignored.
            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE:

                    Log.wtf(TAG, "Start Foreground Service");
                    // Either fine or coarse permission is enough. With neither, only a toast is
                    // shown: the service does not enter the foreground and does not listen for
                    // locations.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Location Permission not present", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The extras are read before startLocationListening because the first stored
                    // point, which may come from its getLastLocation call, carries
                    // sTransactionRouteID.
                    startForegroundService();

                    // These keys must match the ones the starting client puts in the intent. A
                    // missing extra leaves the route ID or the model null.
                    sTransactionRouteID = this.oI.getStringExtra("transactionrouteid");
                    oBus = (BusModel) this.oI.getSerializableExtra("busobject");
                    oSchool = (SchoolModel) this.oI.getSerializableExtra("schoolobject");
                    oBusRoute = (RouteModel) this.oI.getSerializableExtra("routeobject");
                    gpsinterval = this.oI.getIntExtra("gpsinterval", 0);

                    startLocationListening();


                    break;
                case ACTION_PLAY:
                    Toast.makeText(getApplicationContext(), "You click Play button.", Toast.LENGTH_LONG).show();
                    break;
                case ACTION_PAUSE:
                    Toast.makeText(getApplicationContext(), "You click Pause button.", Toast.LENGTH_LONG).show();
                    break;
                case ACTION_STOP_FOREGROUND_SERVICE:

                    Log.wtf(TAG, "Stop Foreground Service");
                    // The same permission gate applies to stopping; with neither permission
                    // granted, this action only shows the toast.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Location Permission not present", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    stopForegroundService();
                    break;
            }
        }
        // Ask the system to recreate the service after it has been killed.
        return START_STICKY;
    }


    /**
     * This method is called by onStartCommand() method.
     */
    private void startForegroundService() {
        // Called from onStartCommand before location listening begins. It posts the ongoing
        // notification, keeps the CPU awake and starts the timer that re-arms alarms during doze.
        Log.wtf(TAG_FOREGROUND_SERVICE, "Start foreground service.");

        // Create notification default intent.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Create notification builder.
        NotificationCompat.Builder builder = null;

        // Stays empty below API 26, where the compat builder ignores the channel ID.
        String channelId = "";
        // Keep the CPU awake while tracking.
        try {
            // If acquiring throws, the exception is reported and the notification is still posted.
            wakeLock.acquire();
        }catch (Exception ex){
            AppCrashHandler.handle(ex);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second one, so repeated
            // start actions reuse the same channel.
            channelId = createNotificationChannel(this, "my_service", "Location Background Service");
        }
            builder = new NotificationCompat.Builder(this, channelId);
            // Make notification show big text.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle("Location Tracker");
            bigTextStyle.bigText("Location Tracker is on.");
            builder.setStyle(bigTextStyle);

        builder.setContentText("Location Tracker");
        builder.setContentTitle("Location Tracker");
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_launcher);
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(largeIconBitmap);
        // Make the notification high priority.
        builder.setPriority(Notification.PRIORITY_HIGH);
        // Keep the notification ongoing.
        builder.setOngoing(true);
        // Below API 26 a null sound keeps this high-priority notification silent; from 26 on, the
        // channel's settings apply instead.
        builder.setSound(null, AudioManager.STREAM_MUSIC);
        builder.setTicker("Location Tracker");

        builder.setWhen(System.currentTimeMillis());

        // Set notification category
        builder.setCategory(NotificationCompat.CATEGORY_NAVIGATION);

        // Build the notification.
        notification = builder.build();

        // Start foreground service.
        startForeground(1, notification);
        // The timer is started after startForeground, so alarm re-arming only begins once the
        // service is in the foreground.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * (Supported on Android Version >= Android Oreo)
     * HELPER METHOD: Return the notification channel ID required by Notification Builder
     * Create notification channel in Android Notification Manager to enable notifications in Android Oreo
     *
     * @param context     (Context) - Base Context of the Application
     * @param channelId   (String) - ID of the Channel
     * @param channelName (String) - Name of the Channel
     * @return channelId (String) - ID of the Channel
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(Context context, String channelId, String channelName) {

        // Create new Notification Channel instance.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

        // Light color (blue)
        notificationChannel.setLightColor(Color.BLUE);
        // VISIBILITY_SECRET keeps this channel's notifications off the secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        // Get Android Notification Manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        // Returns the ID it was given, so the caller can pass it straight to the builder.
        return channelId;
    }

    /**
     * Constants for managing location GPS
     */
    public static final long UPDATE_INTERVAL = 4000;

    /**
     * With a 4 s preferred interval, a 2 s fastest interval and a 1 m smallest displacement,
     * updates arrive at most about every 2 s and only after the device has moved at least a metre.
     * insertLocationData then thins these updates further.
     */
    public static final long FASTEST_INTERVAL = 2000;

    private LocationRequest mLocationRequest;

    public static final int ONE_MINUTE_THRESHOLD_FOR_STATIC_LOCATION =  60;

    /**
     * lastLocationUpdatedTime holds nanoTime and lastStoredTime holds epoch millis. Both stay 0
     * until the first point is stored.
     */
    long lastLocationUpdatedTime = 0, lastStoredTime = 0;
    int lastPos = 0;
    /**
     * Registers for high-accuracy updates and also asks once for the last known location, so a
     * point can be stored before the first update arrives. The fused calls below need location
     * permission, which is why the guard is repeated here.
     */
    private void startLocationListening(){
        // Create the location request to start receiving updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Location Permission not present", Toast.LENGTH_SHORT).show();
            return;
        }

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setSmallestDisplacement(1);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);

        // Kept in a field because the fallback loop and stopForegroundService use it. Before any
        // start it is null, which stopForegroundService checks.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The result, if non-null and delivered before the first update, becomes the first point
        // and is stored without checks.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            String currentDateTimeString = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));

                            Log.wtf(TAG_FOREGROUND_SERVICE, currentDateTimeString + "Latitude : " + location.getLatitude() + "\nLongitude : " + location.getLongitude());
                            insertLocationData(location);
                        }
                    }
                });

        // Looper.myLooper() is the main looper here because onStartCommand runs on the main
        // thread, so locationCallback and its fallback loop run there.
        fusedLocationClient.requestLocationUpdates(mLocationRequest,locationCallback, Looper.myLooper());

    }

    /**
     * Decides whether a location becomes a stored point. The first call stores unconditionally.
     * Later calls store when speed is at least 1.5 m/s and at least 4 whole seconds have passed,
     * or when more than 30 seconds have passed. For example, 2.0 m/s after 5 s stores and 3.0 m/s
     * after 3 s does not; 0.5 m/s after 20 s does not store, but after 31 s it does. A stored
     * point is written with isSent 0 and broadcast to this app's package.
     */
    private void insertLocationData(Location location){
        long now = System.currentTimeMillis();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(now);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(now);

        // lastStoredTime is reset on every stored point, so second_diff is the wall-clock seconds
        // since the last stored point. Before the first store lastStoredTime is 0, so diff is the
        // full epoch time, but the isFirstTime branch below ignores it.
        long diff = now - lastStoredTime;
        // toSeconds truncates, so 4.9 s counts as 4 and 30.9 s as 30; the 30 s rule therefore
        // needs at least 31 whole seconds.
        long second_diff = TimeUnit.MILLISECONDS.toSeconds(diff);

        Log.e("****2019****_f_s", "========*********--------insertLocationData: ................." + "000..." + format.format(date));
        Log.e("****2019****_f_s", "========*********--------insertLocationData: ................." + "000..." + second_diff);
        Log.e("****2019****_f_s", "========*********--------insertLocationData: ................." );
        Log.e("****2019****_f_s", "========*********--------insertLocationData: ................." );
        long nDiff = ((System.nanoTime() - lastLocationUpdatedTime) / 1000000000);
        int nComp = Long.compare(nDiff, ONE_MINUTE_THRESHOLD_FOR_STATIC_LOCATION);
            Log.e("****2019****_f_s", "*******--------******...." + '1' + "..." + format.format(date));
            Log.e("****2019****_f_s","======>>>>---insertLocationData======>>>>---: Speed ==== " +  location.getSpeed());

            // The first point skips the speed and time checks, so whatever fix arrives first is
            // recorded.
            if(isFirstTime){
                isFirstTime= false;
                Log.e("****2019****_f_s", "*******--------******...." + "2..." + "isFirstTime");
                Log.e("****2019****_f_s","f_t_--------------------insertLocationData: Speed ==== " +  location.getSpeed());
                // DateTime is the wall-clock time at which the row is stored, not the fix time
                // carried by the Location.
                ContentValues cvList = new ContentValues();
                String strCurrentDateTimeString = oCommon.getCurrentDateTimeWithoutMilli();
                cvList.put("DateTime", strCurrentDateTimeString);
                cvList.put("TransactionRouteID", sTransactionRouteID);
                cvList.put("Latitude", location.getLatitude());
                cvList.put("Longitude", location.getLongitude());
                cvList.put("Accuracy", location.getAccuracy());
                cvList.put("Provider", location.getProvider());
                cvList.put("isSent", 0);

                oDBC.insertLocationData(cvList);
                // The location is sent as a Parcelable under the key location, and setPackage
                // limits delivery to receivers in this app.
                Intent oIntent1 = new Intent("com.dravezo");
                Bundle extras = new Bundle();
                extras.putParcelable("location", location);
                oIntent1.putExtras(extras);
                oIntent1.setPackage(getPackageName());
                sendBroadcast(oIntent1);
                // Both timestamps change only when a row is written, so skipped locations do not
                // reset the 30 s window here or the 40 s window of the fallback loop.
                lastLocationUpdatedTime = System.nanoTime();
                lastStoredTime = now;

            }else {
                // Store when moving (at least every 4 seconds) or at least every 30 seconds
                if (location.getSpeed() >= 1.5 && second_diff >= 4 || second_diff > 30) {
                    // Reached when speed is at least 1.5 and at least 4 s have passed, or when
                    // more than 30 s have passed, since && binds tighter than ||. In the 30 s case
                    // even a stationary point is stored.
                    isFirstTime = false;
                    Log.e("****2019****_f_s", "*******--------******...." + "3..." + seconds);
                    Log.e("****2019****_f_s", "*******--------******...." + "3..." + second_diff);
                    Log.e("****2019****_f_s", "*******--------******...." + "3..." + location.getSpeed());
                    Log.e("****2019****_f_s", "o_t_---------->>>>>1.5>>>>>>------insertLocationData: Speed ==== " + location.getSpeed());
                    Log.e("****2019****_f_s", "o_t_---------->>>>>1.5>>>>>>------insertLocationData: Speed ==== " + location.getSpeed());
                    Log.e("****2019****_f_s", "o_t_---------->>>>>1.5>>>>>>------" + format.format(date));


                    ContentValues cvList = new ContentValues();
                    String strCurrentDateTimeString = oCommon.getCurrentDateTimeWithoutMilli();
                    cvList.put("DateTime", strCurrentDateTimeString);
                    cvList.put("TransactionRouteID", sTransactionRouteID);
                    cvList.put("Latitude", location.getLatitude());
                    cvList.put("Longitude", location.getLongitude());
                    cvList.put("Accuracy", location.getAccuracy());
                    cvList.put("Provider", location.getProvider());
                    cvList.put("isSent", 0);

                    oDBC.insertLocationData(cvList);
                    Intent oIntent1 = new Intent("com.dravezo");
                    Bundle extras = new Bundle();
                    extras.putParcelable("location", location);
                    oIntent1.putExtras(extras);
                    oIntent1.setPackage(getPackageName());
                    sendBroadcast(oIntent1);

                    lastLocationUpdatedTime = System.nanoTime();
                    lastStoredTime = now;
                }
            }
    }

    /**
     * Fused Location Provider API.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Receives location updates
     */
    private LocationCallback locationCallback;

    /**
     * Runs the 10 s fallback loop of locationCallback on the main thread.
     */
    private final Handler oHandler_Fallback = new Handler();



    /**
     * Location updates are removed first, so new results cannot restart the fallback loop that the
     * next line clears. stopSelf then leads to onDestroy, which cancels the timer and any pending
     * alarm.
     */
    private void stopForegroundService() {

        Log.wtf(TAG_FOREGROUND_SERVICE, "Stop foreground service.");

        // Stop foreground service and remove the notification.
        if(fusedLocationClient!=null){
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        oHandler_Fallback.removeCallbacksAndMessages(null);
        // Passing true also removes the ongoing notification.
        stopForeground(true);

        // Stop the foreground service.
        try{
            // isHeld guards release, which throws on a lock that is not held, for example when a
            // stop arrives without an earlier start.
            if(wakeLock!=null&&wakeLock.isHeld()){
                wakeLock.release();
            }
        }catch (Exception ex){
            AppCrashHandler.handle(ex);
        }
        stopSelf();
    }

    /**
     * Called when The service is no longer used and is being destroyed
     */
    @Override
    public void onDestroy() {
        // Runs after stopSelf or when the system destroys the service.
        Log.wtf(TAG_FOREGROUND_SERVICE, "My foreground service onDestroy().");
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // onFinish is called by hand because cancel does not invoke it; here it only logs.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        Intent intent = new Intent(this, AlarmBroadCastReceiver.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        int pendingIntentFlag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            pendingIntentFlag = pendingIntentFlag | PendingIntent.FLAG_MUTABLE;
        }
        // FLAG_NO_CREATE makes this a lookup only. If no alarm is pending, it is null and nothing
        // is cancelled. The PendingIntent is cancelled too, so a later setAlarm arms anew.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 998, intent, pendingIntentFlag);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Created with the no-argument constructor while the service is built on the main thread, so
     * it uses the main looper. Messages sent from insertIntoDB's worker thread are therefore
     * handled there; handling only logs.
     */
    Handler oHandler_SaveLatLng = new Handler() {
        public void handleMessage(Message msg) {
            Log.wtf(TAG_FOREGROUND_SERVICE, ">> Data inserted");
            if (msg.getData().getString("updateurllength") == "0") {
            }
        }
    };


    /**
     * Publishes a location to the LiveData and then sends it out on a worker thread. When a
     * network is connected, the thread issues an HTTP GET with the route ID, coordinates and an
     * encoded timestamp. When offline, it sends an SMS and stores the coordinates as a GPRS point.
     * It needs a prior start action, because the offline branch reads the start intent and the
     * models.
     */
    private void insertIntoDB(Location oLocation, String sSOW) {
            try {
                mLastLocation = oLocation;
                // setValue throws off the main thread, and reading a null location throws too;
                // either case lands in the catch below, which uses coordinates of 0.0.
                locationLiveData.setValue(oLocation);
                sUpdatedURL = "https://tracker.example/schoolbustracker/driver_services.php?DriverRouteTransactionID=" + sTransactionRouteID + "&Latitude=" + oLocation.getLatitude() + "&Longitude=" + oLocation.getLongitude();
                dGPRSLatitude = oLocation.getLatitude();
                dGPRSLongitude = oLocation.getLongitude();
            } catch (Exception ignored) {
                sUpdatedURL = "https://tracker.example/schoolbustracker/driver_services.php?DriverRouteTransactionID=" + sTransactionRouteID + "&Latitude=" + 0.0 + "&Longitude=" + 0.0;
                dGPRSLatitude = (double) 0;
                dGPRSLongitude = (double) 0;
            }
            if (sUpdatedURL.length() == 0) {
                Message oMessageLatLng = oHandler_SaveLatLng.obtainMessage();
                Bundle oBundleLatLng = new Bundle();
                oBundleLatLng.putString("updateurllength", "0");
                oMessageLatLng.setData(oBundleLatLng);
                oHandler_SaveLatLng.sendMessage(oMessageLatLng);
            }
            if (sUpdatedURL.length() > 0) {
                // Uri.encode escapes the timestamp characters that are not allowed in a query
                // value. The final local hands the full URL to the worker thread.
                final String sUpdatedURL1 = sUpdatedURL + "&DateTime=" + Uri.encode(oCommon.getCurrentDateTime());
                // Send the point online, or by SMS and local storage when offline
                Thread oThreadGetLatLng = new Thread(new Runnable() {
                    public void run() {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpGet httpget = new HttpGet(sUpdatedURL1);
                        Log.wtf(TAG_FOREGROUND_SERVICE, ">> start 1 " + sUpdatedURL1);
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        try {
                            // The network check runs on the worker thread just before sending, and
                            // the response is only passed to oHandler_SaveLatLng.
                            if (oCommon.isNetworkConnected() == true) {
                                final String response = httpclient.execute(httpget, responseHandler);
                                Message oMessageLatLng = oHandler_SaveLatLng.obtainMessage();
                                Bundle oBundleLatLng = new Bundle();
                                Log.wtf(TAG_FOREGROUND_SERVICE, ">> Response : " + response);
                                oBundleLatLng.putString("response", response);
                                oMessageLatLng.setData(oBundleLatLng);
                                oHandler_SaveLatLng.sendMessage(oMessageLatLng);
                            } else {
                                // The Longcode extra from the start intent is the SMS destination.
                                // When it is blank, no SMS is sent, but the point is still stored
                                // below.
                                String sLongCode = oI.getStringExtra("Longcode");
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><> Long Code " + sLongCode);
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + sTransactionRouteID);
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + oCommon.getCurrentDateTimeWithoutMilli());
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + oBus.getBusOperatorID());
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + oSchool.getSchoolID());
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + oBusRoute.getRouteID());
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + oBusRoute.getType());
                                Log.wtf(TAG_FOREGROUND_SERVICE, "<><>  " + String.valueOf(dGPRSLatitude) + "|" + String.valueOf(dGPRSLongitude));
                                if (sLongCode.trim().length() > 0) {
                                    // After a fixed leading word, the fields are joined with |:
                                    // route ID, time, bus operator ID, school ID, route ID, route
                                    // type, latitude and longitude.
                                    String sCode = "Chakra " + sTransactionRouteID + "|" + oCommon.getCurrentDateTimeWithoutMilli() + "|" + oBus.getBusOperatorID() + "|" + oSchool.getSchoolID() + "|" + oBusRoute.getRouteID() + "|" + oBusRoute.getType() + "|" + String.valueOf(dGPRSLatitude) + "|" + String.valueOf(dGPRSLongitude);
                                    Log.wtf(TAG_FOREGROUND_SERVICE, "<><>SMS Text " + sCode);
                                    SmsManager smsManager = SmsManager.getDefault();
                                    smsManager.sendTextMessage(sLongCode, null, sCode, null, null);
                                }
                                // A new DBController is created on this worker thread for the GPRS
                                // point insert.
                                DBController oDBController = new DBController(getApplicationContext());
                                ContentValues cvGPRSPoint = new ContentValues();
                                cvGPRSPoint.put("TransactionRouteID", sTransactionRouteID);
                                cvGPRSPoint.put("DateTime", oCommon.getCurrentDateTimeWithoutMilli());
                                cvGPRSPoint.put("Latitude", dGPRSLatitude);
                                cvGPRSPoint.put("Longitude", dGPRSLongitude);
                                oDBController.insertGPRSPoint(cvGPRSPoint);
                            }
                        } catch (ClientProtocolException oClientProtocolException) {
                            oClientProtocolException.printStackTrace();
                        } catch (IOException oIOException) {
                            oIOException.printStackTrace();
                        }
                    }
                });
                oThreadGetLatLng.start();
            }
    }

    private void writeToSDFile(String sContent){
    }
    /**
     * This is called when the overall task is removed
     * @param rootIntent The original root Intent that was used to launch
     * the task that is being removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs, so the foreground service keeps running when the app's task is removed.
        Log.e(TAG, "OnTaskRemoved");
    }

    /**
     * Schedules an alarm clock 4 s ahead unless one is already pending. Worked case while idle: a
     * timer tick at t finds none and schedules t+4 s, and ticks at t+1 s to t+3 s find it pending
     * and only log. At t+4 s AlarmBroadCastReceiver fires and calls this method again, which
     * schedules t+8 s. Alarm clocks are allowed to fire during doze, which is why setAlarmClock is
     * used. The method is static so the receiver can call it without a service instance.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void setAlarm(Context context){
        try {
            Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            int pendingIntentFlag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                pendingIntentFlag = pendingIntentFlag | PendingIntent.FLAG_MUTABLE;
            }
            // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none
            // matches. A one-shot PendingIntent is cancelled once its alarm has fired, so the alarm
            // is scheduled only when none is pending yet.
            PendingIntent oPendingIntent = PendingIntent.getBroadcast(context, 998, intent, pendingIntentFlag);
            if(oPendingIntent==null) {
                pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    pendingIntentFlag = pendingIntentFlag | PendingIntent.FLAG_MUTABLE;
                }
                // The component, request code 998 and flags must stay the same as in onDestroy, or
                // that cancel will not find this alarm.
                oPendingIntent = PendingIntent.getBroadcast(context, 998, intent, pendingIntentFlag);
                // The same PendingIntent serves as both the alarm's operation and its show intent,
                // so the system's alarm-clock entry also points at the receiver broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 4000, oPendingIntent), oPendingIntent);
                }

                Log.wtf(TAG, "Alarm created");
            }else{
                Log.wtf(TAG, "Alarm already exists!");

            }
        }catch (Exception ex){
            // An exception here is reported, and the chain stops when no alarm could be set.
            AppCrashHandler.handle(ex);
        }
    }
}
