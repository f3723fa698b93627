/*
 * Shows the vehicle's live position on a Google map and relays each fix to the server or, when
 * offline, by SMS. onStart starts MyLocationForeGroundService and registers a receiver; each
 * broadcast location is posted to the main thread and passed to doWorkWithNewLocation, which
 * redraws the marker, buffers points that moved more than one metre and submits
 * TimerTask_SendLatLongData to the app's executor. Once the configured GPS interval has passed,
 * that task sums the buffered distances, derives a speed and uploads both with the latest stored
 * row. A Timer separately texts that row when there is no network, and a one-shot poll thread
 * waits for the first fix before loading stoppages.
 */
package com.dravezo.busattendantps.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.dravezo.busattendantps.ASCustomProgressDialog;
import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.DBController;
import com.dravezo.busattendantps.MyLocationForeGroundService;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.Utils.Utils;
import com.dravezo.busattendantps.component.LocationPoints;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.BusesRootResponseModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as a LocationListener, and its onLocationChanged feeds the same path as the broadcast
 * receiver; the three provider callbacks are left empty.
 */
public class MapFragment extends Fragment implements LocationListener {
    private static final String TAG = "MapFragment";
    FrameLayout my_container;
    /**
     * oOldLocation is the previous fix, used for the one-metre movement test; lastInsertedLocation
     * is the fix that last triggered an upload attempt; oGPRSLocation is the newest fix, which the
     * poll thread watches for.
     */
    Location oOldLocation,lastInsertedLocation, oGPRSLocation;
    DBController oDBC;
    Common oCommon;
    final static int REQUEST_LOCATION = 199;
    RelativeLayout oLLFragmentMap;
    GoogleMap oMap;
    String provider;
    Calendar oStartCalendar;
    LoginModel.Data loginModel;
    TextView oTVRouteInfo;
    BusModel oBus;
    SchoolModel oSchool;
    RouteModel oBusRoute;
    String sTransactionRouteID="";

    boolean isGPRSLocation;
    /**
     * Period of the offline SMS timer in milliseconds. onCreateView replaces it with the login
     * value in seconds times 1000, so "30" becomes 30000; if setup throws before that line, the
     * 60000 default is used.
     */
    long lOfflineLatlongSMSFrequency = 60000;
    List<LatLng> mCapturedLocations;

    /**
     * GPS interval in seconds from the login data. It is both the gate for each upload (times 1000
     * as milliseconds) and the divisor when speed is derived.
     */
    int iGPSInterval=0;
    boolean isStart = true;
    Timer oTimerMain;
    Timer oTimerMain_SMS;

    /**
     * Points buffered between uploads. Written on the main thread and read and cleared on an
     * executor thread, so both sides synchronize on this list.
     */
    ArrayList<LocationPoints> oALLPoints;
    ProgressDialog oProgressDialog;
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment, which is where doWorkWithNewLocation runs.
     */
    Handler mHandler = new Handler();
    /**
     * Provisional value; onCreateView rebuilds it with the stored mobile number and a device
     * pseudo ID.
     */
    String clientID = Build.MANUFACTURER + "_" + Build.MODEL + "_" +
            String.valueOf(System.currentTimeMillis());
    /**
     * One Runnable instance is reused for every submission; its own interval check decides whether
     * a given run does anything.
     */
    TimerTask_SendLatLongData timerTask_sendLatLongData = new TimerTask_SendLatLongData();
    /**
     * Static, so the inflated view outlives a fragment instance; onCreateView detaches it from any
     * old parent before inflating a new one.
     */
    static View oViewMap;
    WorkManager workManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            super.onCreateView(inflater, container, savedInstanceState);
            workManager = WorkManager.getInstance();
            oCommon = new Common(getActivity());
            oALLPoints = new ArrayList<>();

            // A view still attached to a previous container would fail if added again, so it is
            // removed from that parent first.
            if (oViewMap != null) {
                ViewGroup parent = (ViewGroup) oViewMap.getParent();
                if (parent != null)
                    parent.removeView(oViewMap);
            }

            try {
                // If inflation throws, oViewMap keeps its previous value or stays null, and the
                // findViewById calls below then fail into the outer catch.
                oViewMap = inflater.inflate(R.layout.layout_map, container, false);
            } catch (Exception ex) {
                oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
                AppCrashHandler.handle(ex);
            }


            SharedPreferences oSPBus = getActivity().
                    getSharedPreferences("parents", Context.MODE_PRIVATE);

            // The mobile number becomes the first part of the client ID; an empty string is used
            // when none is stored.
            String sMobile = oSPBus.getString("mobilenumber", "");

            //Generate clientid for connection
            try {
                // Builds an ID shaped like mobile_manufacturer_model_pseudoID_millis. If getting
                // the pseudo ID throws, the fallback below drops both the mobile number and the
                // pseudo ID.
                clientID = String.format("%s_%s_%s_%s_%s", sMobile, Build.MANUFACTURER, Build.MODEL,
                        Utils.getUniquePsuedoID(getActivity()), System.currentTimeMillis());
            } catch (Exception e) {
                clientID = Build.MANUFACTURER + "_" + Build.MODEL + "_" +
                        String.valueOf(System.currentTimeMillis());
            }

            oLLFragmentMap = oViewMap.findViewById(R.id.llFragmentMap);


            oDBC = new DBController(getActivity());
            oDBC.deleteLocationData();

            // Asks for fine, coarse and background location with request code 1, but only when
            // neither fine nor coarse is granted and no rationale is due for background access.
            // The result is not handled, because onRequestPermissionsResult is empty.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),  Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
            }

            SupportMapFragment fragment = getMapFragment();
            // oMap stays null until this callback runs, so a putBusRouteLocation call before then
            // throws inside its try block and is only logged.
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    oMap = googleMap;
                    oMap.getUiSettings().setMyLocationButtonEnabled(true);
                    // The my-location layer is turned on only if fine or coarse location has been
                    // granted; otherwise the map just shows the marker that putBusRouteLocation
                    // draws.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    oMap.setMyLocationEnabled(true);
                }
            });

            // A recreated view keeps the poll that the first view started.
            if (oTFindCurrentLocation.getState() == Thread.State.NEW)
                oTFindCurrentLocation.start();

            loginModel = AppConstants.getLoginModel(getActivity());
            // Integer.parseInt throws on a non-numeric value, which skips the rest of this block;
            // iGPSInterval then stays 0 and the SMS period keeps its default.
            iGPSInterval = Integer.parseInt(loginModel.getGPSInterval());
            sTransactionRouteID = SecurePreferences.getStringPreference(getActivity(), "transactionrouteid");
            //each sms frequency time
            this.lOfflineLatlongSMSFrequency = Long.parseLong(loginModel.getOfflineLatlongSMSFrequency()) * 1000;

            oTVRouteInfo = oViewMap.findViewById(R.id.tvRouteInfo);
            // Bus, school and route objects come from the hosting activity's intent. The route
            // line below, the SMS text and the stoppage request all dereference them.
            oBus = (BusModel) getActivity().getIntent().getSerializableExtra("busobject");
            oSchool = (SchoolModel) getActivity().getIntent().getSerializableExtra("schoolobject");
            oBusRoute = (RouteModel) getActivity().getIntent().getSerializableExtra("routeobject");

            // Shows the route as "type >> name", for example "Pickup >> Route 4".
            oTVRouteInfo.setText(oBusRoute.getType() + " >> " + oBusRoute.getRouteName());


        } catch (Exception ex) {
            ex.printStackTrace();
            AppConstants.appendLog(getActivity(),
                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }

        // Marks the start of the first GPS interval, with milliseconds zeroed. This runs even when
        // the setup above failed.
        oStartCalendar = Calendar.getInstance();
        oStartCalendar.set(Calendar.MILLISECOND, 0);

        // The first SMS check fires one full period after creation and then repeats every period.
        // Each onCreateView makes a new timer, and onDestroyView cancels it.
        oTimerMain_SMS = new Timer();
        oTimerMain_SMS.schedule(new TimerTask_SMSLocation(), lOfflineLatlongSMSFrequency, lOfflineLatlongSMSFrequency);

        return oViewMap;
    }

    /**
     * Polls every 500 ms until the first location arrives from the broadcast receiver or
     * onLocationChanged, or until onDestroy interrupts it. It then draws it and loads stoppages
     * once on the main thread. A Thread can be started only once, so this runs once per fragment
     * instance.
     */
    private Thread oTFindCurrentLocation = new Thread() {
        // The thread object is built with the fragment, so this Handler is bound to the
        // constructing thread's looper. handleMessage therefore runs there, which lets it touch
        // the dialog and the map.
        Handler oHFindLocation = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    if (oProgressDialog != null)
                        if (oProgressDialog.isShowing())
                            oProgressDialog.dismiss();

                    // Draws the first fix that arrived; later fixes are redrawn by
                    // doWorkWithNewLocation.
                    putBusRouteLocation(oGPRSLocation);
                    SharedPreferences oSharedPreferences = getActivity().getSharedPreferences("addroute", Context.MODE_PRIVATE);
                    Log.wtf(TAG, "<><> " + "FindCurrentLocation Fragment_map " + oSharedPreferences.getString("isback", "") + " >> " + oSharedPreferences.getString("routeadded", ""));
                    // An empty "routeadded" flag means stoppages are fetched. A non-empty flag
                    // causes no fetch this time; instead both "isback" and "routeadded" are
                    // cleared, so the next fragment instance will fetch.
                    if (oSharedPreferences.getString("routeadded", "").equalsIgnoreCase("")) {
                        Log.wtf(TAG, "<><> " + "Inside if retrieve stoppage data ");
                        RetrieveStoppageData();
                    } else {
                        SharedPreferences.Editor oEditor = oSharedPreferences.edit();
                        oEditor.putString("isback", "");
                        oEditor.putString("routeadded", "");
                        oEditor.commit();
                    }
                } catch (Exception ex) {
                    AppCrashHandler.handle(ex);
                }
            }
        };

        @Override
        public void run() {
            super.run();

            // Wait until the first location has arrived
            while (true) {
                Log.wtf(TAG, "<><> " + "GPRS Location " + oGPRSLocation);

                if (oGPRSLocation != null) {
                    // Hands the drawing and fetching to the Handler, then ends the loop, so the
                    // message is sent exactly once.
                    oHFindLocation.sendEmptyMessage(0);
                    isGPRSLocation = true;
                    break;
                }

                try {
                    // Only onDestroy interrupts the sleep: that is logged and ends the poll.
                    sleep(500);
                } catch (Exception ex) {
                    AppConstants.appendLog(getActivity(),
                            AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
                    AppCrashHandler.handle(ex);
                    break;
                }

            }
        }
    };

    private SupportMapFragment getMapFragment() {
        return (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.fMap);
    }

    //Set fetched location on Google map
    private void putBusRouteLocation(Location oLocation) {
        // Clears the map, then redraws a single marker at the fix, moves the camera to zoom 15 and
        // adds a circle with no stroke whose radius is the fix accuracy in metres.
        try {
            com.google.android.gms.maps.model.LatLng latLng =
                    new com.google.android.gms.maps.model.LatLng(oLocation.getLatitude(), oLocation.getLongitude());
            oLLFragmentMap.setVisibility(View.VISIBLE);
            // Clearing removes the previous marker and circle, so only the latest position is
            // shown.
            oMap.clear();
            MarkerOptions marker = new MarkerOptions()
                    .position(latLng);
            // Custom marker on google map
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            oMap.addMarker(marker);

            oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            oMap.addCircle(new CircleOptions()
                    .center(new com.google.android.gms.maps.model.LatLng(oLocation.getLatitude(), oLocation.getLongitude()))
                    .radius(oLocation.getAccuracy())
                    .strokeWidth(0f)
                    .fillColor(0x550000FF));
            Log.wtf(TAG, "Location accuracy: " + oLocation.getAccuracy());
        } catch (Exception ex) {
            AppConstants.appendLog(getActivity(),
                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            isStart = false;
            try {
                if (oTimerMain != null) oTimerMain.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Cancelling here stops SMS checks from running on a destroyed view; without it,
                // every recreated view would add another timer.
                if (oTimerMain_SMS != null) oTimerMain_SMS.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (oTimerMain != null) oTimerMain.purge();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.wtf(TAG, ">>>> OnDestroyView Method");
        } catch (Exception ex) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Publishes the fix for the poll thread, then processes it on mHandler's thread, the
            // same thread used by the broadcast path.
            isGPRSLocation = true;
            oGPRSLocation = location;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doWorkWithNewLocation(location);
                }
            });
        } catch (Exception ex) {
            AppConstants.appendLog(getActivity(),
                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The route info bar is hidden while paused and shown again in onResume.
            getView().findViewById(R.id.llRouteInfo).setVisibility(View.GONE);

            // If fine location is missing, asks for fine plus background location. The request is
            // made whether or not a rationale is due, but the background grant is checked only in
            // the rationale branch.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                    }
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                }
            }
        } catch (Exception ex) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            getView().findViewById(R.id.llRouteInfo).setVisibility(View.VISIBLE);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

            // The stored transaction route ID is re-read on each resume, so later uploads and SMS
            // use the current value.
            sTransactionRouteID = SecurePreferences.getStringPreference(getActivity(), "transactionrouteid");
        } catch (Exception ex) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } catch (Exception ex) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onStart() {
        super.onStart();

        try {

            Log.wtf(TAG, "Registering receiver : " + "com.dravezo");
            // Not exported, so only broadcasts from within this app with action "com.dravezo"
            // reach the receiver. It is unregistered in onDestroy.
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter("com.dravezo"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);


            Log.wtf(TAG, "<><> " + "Oreo build");
            // The activity's own intent is reused, so the service receives its extras (such as the
            // bus, school and route objects) plus the route ID and GPS interval added here.
            Intent oSenderIntent = getActivity().getIntent();
            oSenderIntent.putExtra("transactionrouteid", sTransactionRouteID);

            Log.wtf(TAG, "<><> " + "BS Transaction ID " + sTransactionRouteID);
            oSenderIntent.setClass(getActivity(), MyLocationForeGroundService.class);
            oSenderIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
            oSenderIntent.putExtra("gpsinterval", iGPSInterval);
            // The started service broadcasts its fixes with action "com.dravezo", which the
            // receiver registered above handles.
            getActivity().startService(oSenderIntent);

            Log.wtf(TAG, "<><> " + "Fragment map on start method");
        } catch (Exception e) {
            e.printStackTrace();
            AppCrashHandler.handle(e);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Stop the location service
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyLocationForeGroundService.class);
            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppCrashHandler.handle(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Interrupting first ends a poll that is still waiting for its first fix, through the
        // catch around sleep.
        oTFindCurrentLocation.interrupt();
        try {
            Log.wtf(TAG, "<><>OnDestroy MapLanding");
            Log.wtf(TAG, "UnRegistering receiver : " + "com.dravezo");
            // Pairs with the registration in onStart. If the receiver is not registered, this
            // throws; the service stop below then still runs, because it is in a separate try
            // block.
            getActivity().unregisterReceiver(broadcastReceiver);
            super.onDestroy();

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } catch (Exception ex) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);

        }

        try {
            //Stop service
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyLocationForeGroundService.class);
            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            getActivity().startService(intent);

        } catch (Exception e) {
            e.printStackTrace();
            AppCrashHandler.handle(e);
        }
    }

    private void setOldLocation(Location location) {
        this.oOldLocation = location;
    }

    private Location getOldLocation() {
        return oOldLocation;
    }

    private void setLastInsertedLocation(Location location) {
        this.lastInsertedLocation = location;
    }

    private Location getLastInsertedLocation() {
        return this.lastInsertedLocation;
    }

    // Whether the new location is more than one metre away from the old one
    boolean isBetterLocation_New(Location oOldLocation, Location currentBestLocation) {
        Log.wtf(TAG, "<><> " + "Old location : " + oOldLocation + " >> " + currentBestLocation);
        if (oOldLocation == null) {
            setOldLocation(currentBestLocation);
            return true;
        }

        distance(oOldLocation, currentBestLocation);

        if (oOldLocation.distanceTo(currentBestLocation) > 1.0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every input, so doWorkWithNewLocation submits the upload task on each fix.
     */
    boolean isInsertableLocation(Location oOldLocation, Location currentBestLocation) {
        Log.wtf(TAG, "<><> " + "Old location : " + oOldLocation + " >> " + currentBestLocation);
        return true;
    }

    /**
     * Haversine great-circle distance in kilometres on a sphere of radius 6371 km. Example: two
     * points 0.001 degree of latitude apart give dLat of about 1.745e-5 radians and a result of
     * about 0.111 km.
     */
    private double distance(Location oSourceLocation, Location oDestLocation) {
        double lat1 = oSourceLocation.getLatitude(),
                lon1 = oSourceLocation.getLongitude(),
                lat2 = oDestLocation.getLatitude(),
                lon2 = oDestLocation.getLongitude();
        int R = 6371; // Radius of the earth in km
        double dLat = (lat2 - lat1) * Math.PI / 180;
        double dLon = (lon2 - lon1) * Math.PI / 180;
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.sin(dLon / 2) * Math.sin(dLon / 2) *
                                Math.cos(lat1 * Math.PI / 180) * Math.cos(lat2 * Math.PI / 180);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c; // Distance in km
        return d;
    }


    /**
     * Submitted to the executor on each fix, but it does work only after more than iGPSInterval
     * seconds have passed since oStartCalendar. With a 10 s interval, a fix at 8 s returns at once
     * and a fix at 11 s uploads.
     */
    class TimerTask_SendLatLongData implements Runnable {

        @Override
        public void run() {
            Calendar oCurrentCalendar = Calendar.getInstance();

            //Check GPS Interval
            if (oCurrentCalendar.getTimeInMillis() - oStartCalendar.getTimeInMillis() > (iGPSInterval * 1000L)) {
                // The interval restarts before the DB checks. So when there is no stored row,
                // buffered points are kept and go into the next upload.
                oStartCalendar = oCurrentCalendar;

                ContentValues oCV = oDBC.getLastLocation();

                if (oCV == null)
                    return;
                if (oCV.getAsDouble("Latitude") == null)
                    return;

                double totalDistance = 0;
                // oALLPoints is filled on the main thread, so the sum and the clear hold its lock.
                synchronized (oALLPoints) {
                    //add each individual distance to calculate combine distance.
                    for (int i = 0; i < oALLPoints.size() - 1; i++) {

                        Location one = new Location("");
                        one.setLatitude(oALLPoints.get(i).getLatitude());
                        one.setLongitude(oALLPoints.get(i).getLongitude());

                        Location two = new Location("");
                        two.setLatitude(oALLPoints.get(i + 1).getLatitude());
                        two.setLongitude(oALLPoints.get(i + 1).getLongitude());

                        double distance = distance(one, two); //here calculating distance in kilometers
                        totalDistance += distance;

                    }

                    oALLPoints.clear();//clear all points after calculating distance
                }

                //Km/hour (multiply by 3600)
                double speed = 3600 * totalDistance / iGPSInterval;
                callApiForSaveDistanceAndSpeed(oCV, totalDistance, speed);


            }
        }
    }

    /**
     * Posts the latest stored row's position, accuracy and provider, plus the distance and speed,
     * for the current transaction route. Retrofit runs the callbacks on the main thread.
     */
    private void callApiForSaveDistanceAndSpeed(ContentValues oCV, double distance, double speed) {
        try {

            String sToken = AppConstants.getToken(getActivity());
            RetrofitAPI oRF = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            Call<ResponseModelBlank> oCR = oRF.insertDataInLogTrackWithDistanceAndSpeed(sToken,
                    sTransactionRouteID,
                    oCV.getAsDouble("Latitude"),
                    oCV.getAsDouble("Longitude"),
                    distance,
                    speed,
                    oCV.getAsDouble("Accuracy"),
                    oCV.getAsString("Provider"),
                    AppConstants.getCurrentDateTime());

            oCR.enqueue(new Callback<ResponseModelBlank>() {
                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {

                    // Any response dismisses a showing progress dialog; failures do not.
                    hideProgressDialog();

                    if (response.code() == 200) {
                        try {
                            ResponseModelBlank rm = response.body();
                            if (rm != null) {
                                if (rm.getSuccess()) {
                                    // The row status is updated on a new thread, so the database
                                    // write does not block the callback thread. This happens only
                                    // when HTTP 200 comes with success true.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            //update the status of this row now.
                                            oDBC.updateStatusOfLocation(oCV.getAsInteger("id"));
                                        }
                                    }.start();
                                } else {
                                    AppConstants.appendLog(getActivity(),
                                            AppConstants.getCurrentDateTime() + ">>" + getClass().getName()
                                                    + ">>" + rm.getMessage());
                                }
                            }


                        } catch (Exception e) {
                            AppCrashHandler.handle(e);
                            AppConstants.appendLog(getActivity(),
                                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName()
                                            + ">>" + response.message());
                        }
                    } else {
                        AppConstants.appendLog(getActivity(),
                                AppConstants.getCurrentDateTime() + ">>" + getClass().getName()
                                        + ">>" + response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    AppConstants.appendLog(getActivity(),
                            AppConstants.getCurrentDateTime() + ">>" + getClass().getName()
                                    + ">>" + t.getMessage());
                }
            });


        } catch (Exception ex) {
            AppCrashHandler.handle(ex);
        }
    }

    /**
     * Runs on mHandler's thread for every fix from either source. It redraws the map, buffers the
     * point if it moved more than a metre, then always makes this fix the new reference before
     * submitting the upload task.
     */
    void doWorkWithNewLocation(Location location) {
        try {

            putBusRouteLocation(location);

            // Compares against the immediately previous fix, not the last buffered point. Steady
            // 0.5 m steps therefore never add a point, even though they add up.
            if (isBetterLocation_New(getOldLocation(), location)) {
                Log.wtf(TAG, "<><> " + "location provider " + location.getProvider());

                LocationPoints point = new LocationPoints();
                point.setLatitude(location.getLatitude());
                point.setLongitude(location.getLongitude());
                synchronized (oALLPoints) {
                    oALLPoints.add(point);
                }


            }

            //Here set old location
            setOldLocation(location);

            //Here set last inserted location
            if (isInsertableLocation(getLastInsertedLocation(), location)) {
                setLastInsertedLocation(location);
                AttendantApp.getInstance().getExecutorService().submit(timerTask_sendLatLongData);
            }


            // A fix from the network provider suggests fine location is not in use, so fine
            // permission is requested again unless a rationale is due.
            if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        } catch (Exception ex) {
            AppConstants.appendLog(getActivity(),
                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + ex.toString());
            AppCrashHandler.handle(ex);
        }
    }

    /**
     * Runs on the Timer's background thread. It only reads the latest stored row and hands it to
     * the Handler below.
     */
    class TimerTask_SMSLocation extends TimerTask {

        @Override
        public void run() {

            ContentValues oCV = oDBC.getLastLocation();
            Message msg = oH_SMSLocation.obtainMessage();
            Bundle bundle = new Bundle();
            // ContentValues is Parcelable, so the row can travel in the message Bundle; a null row
            // is carried too and skipped by the Handler.
            bundle.putParcelable("content", oCV);
            msg.setData(bundle);
            oH_SMSLocation.sendMessage(msg);
        }

        /**
         * Created when the task is constructed in onCreateView, so handleMessage runs on that
         * thread's looper.
         */
        Handler oH_SMSLocation = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    final ContentValues oCV = (ContentValues) msg.getData().get("content");

                    if (oCV != null) {
                        //Has network connection
                        if (oCommon.isNetworkConnected())
                            return;


                        // SMS is sent only when the device is offline, the login's IsLongcode is
                        // "y" (case-insensitive), and the long code is not blank.
                        if (!loginModel.getIsLongcode().equalsIgnoreCase("y"))
                            return;

                        String sAdmin_LongCode = loginModel.getLongcode();

                        if (sAdmin_LongCode.trim().length() > 0) {

                            // Pipe-separated text after a fixed keyword: route ID, time, operator
                            // ID, school ID, route ID, route type, latitude and longitude. A
                            // missing coordinate is written as "null".
                            String sMessageText = "Chakra " + sTransactionRouteID + "|"
                                    + oCommon.getCurrentDateTimeWithoutMilli() + "|"
                                    + oBus.getBusOperatorID() + "|"
                                    + oSchool.getSchoolID() + "|"
                                    + oBusRoute.getRouteID() + "|"
                                    + oBusRoute.getType() + "|"
                                    + oCV.getAsDouble("Latitude") + "|"
                                    + oCV.getAsDouble("Longitude");

                            Log.wtf(TAG, "<><>SMS Text " + sMessageText);

                            SmsManager smsManager = SmsManager.getDefault();
                            // The send result is not tracked, since both pending intents are null,
                            // and the row is marked right after the call.
                            smsManager.sendTextMessage(sAdmin_LongCode, null, sMessageText, null, null);

                            //start new thread for fast data update
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    //update the status of this row now.
                                    oDBC.updateStatusOfLocation(oCV.getAsInteger("id"));
                                }
                            }.start();
                        }
                    }
                } catch (Exception ex) {
                    AppCrashHandler.handle(ex);
                }
            }
        };


    }

    /**
     * Receives fixes from the foreground service. Work is posted to mHandler, so every fix is
     * processed on the same thread as onLocationChanged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The fix travels as the "location" Parcelable extra. Missing extras or a
                        // missing fix throw here and are only passed to the crash handler.
                        Location location = intent.getExtras().getParcelable("location");

                        Log.wtf(TAG, "BroadcastReceiver: Speed ==== " + location.getSpeed());
                        Log.wtf(TAG, "BroadcastReceiver: Accuracy ==== " + location.getAccuracy());

                        Log.wtf(TAG, "BroadcastReceiver: " + location.getLatitude() + " & " + location.getLongitude());

                        //GPRS Location
                        isGPRSLocation = true;
                        oGPRSLocation = location;
                        // Replaced by a new one-element list on every broadcast, so it always
                        // holds just the latest point, as a com.google.maps.model.LatLng.
                        mCapturedLocations = new ArrayList<>();
                        mCapturedLocations.add(new LatLng(location.getLatitude(), location.getLongitude()));

                        doWorkWithNewLocation(location);

                    } catch (Exception ex) {
                        AppCrashHandler.handle(ex);
                    }
                }
            });

        }
    };

    /**
     * Fetches stoppages for the bus operator and school. Runs once per fragment instance from the
     * poll thread's Handler, unless the "routeadded" flag skips it.
     */
    private void RetrieveStoppageData() {
        try {
            String sToken = AppConstants.getToken(getActivity());

            RetrofitAPI oRF = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            Call<BusesRootResponseModel> oCR = oRF.getStoppagesFromSchool(sToken,
                    oBus.getBusOperatorID(),
                    oSchool.getSchoolID());

            oCR.enqueue(new Callback<BusesRootResponseModel>() {
                @Override
                public void onResponse(Call<BusesRootResponseModel> call, Response<BusesRootResponseModel> response) {
                    final BusesRootResponseModel rm;
                    try {
                        hideProgressDialog();
                        if (response.code() == 200) {
                            rm = response.body();
                            if (rm != null) {

                                if (rm.getSuccess()) {
                                    //response must have data / no messages
                                    if (!rm.getData().getMessage().trim().isEmpty()) {
                                        Toast.makeText(getActivity(), rm.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (rm.getData().getRoutes().size() > 0) {
                                            //insert stoppage data into Table
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    oDBC.insertStoppageDataNew(rm.getData().getRoutes());
                                                }
                                            }.start();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), rm.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            AppConstants.appendLog(getActivity(),
                                    AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                        }
                    } catch (Exception ex) {
                        AppCrashHandler.handle(ex);
                        hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<BusesRootResponseModel> call, Throwable t) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            AppCrashHandler.handle(ex);
        }
    }

    /**
     * Left empty, so grant results are ignored; the lifecycle methods check permission again each
     * time they run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Creates the dialog once and then reuses it, showing it only if it is not already showing.
     */
    public void showProgressDialog() {
        if (oProgressDialog == null) {
            oProgressDialog = ASCustomProgressDialog.ctor(this.getActivity());
            oProgressDialog.show();
        } else {
            if (!oProgressDialog.isShowing())
                oProgressDialog.show();
        }
    }

    /**
     * Null-safe, so the API callbacks can call it even when no dialog was ever created.
     */
    public void hideProgressDialog() {
        if (oProgressDialog != null)
            if (oProgressDialog.isShowing())
                oProgressDialog.dismiss();
    }


}
