/*
 * Shows the bus's position on a Google map and reports it to a tracking server while a route is
 * run. Location fixes arrive through onLocationChanged, which stores the latest fix for a one-shot
 * wait thread and, through doWorkWithNewLocation, moves the marker and appends the point to a list
 * shared with a background sender. The sender loop wakes once per GPS interval, reads the last
 * stored row from DBController, sums the distance covered by the listed points, sends it with a
 * speed to the server and has the row marked sent. A Timer task hands the same last row to a
 * main-thread handler, which texts it by SMS when no network is connected. onCreateView must run
 * first, since it reads the intent extras and starts the thread, loop and timer; onDestroyView
 * stops the loop and timer, and onDestroy ends the wait and unregisters the listener from oLM.
 */
package com.dravezo.busattendantps;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravezo.busattendantps.component.Bus;
import com.dravezo.busattendantps.component.BusRoute;
import com.dravezo.busattendantps.component.LocationPoints;
import com.dravezo.busattendantps.component.School;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle callbacks, location callbacks and the Handlers run on the main thread, while the wait
 * thread, the sender loop and the SMS timer run on their own threads, so several fields below are
 * read across threads.
 */
public class Fragment_Map_Backup extends Fragment implements LocationListener {
    GoogleMap oMap;
    DBController oDBC;
    FrameLayout my_container;
    RelativeLayout oLLFragmentMap;
    /**
     * Static, so the inflated view outlives a single fragment instance; onCreateView detaches it
     * from its previous parent before inflating a new one.
     */
    static View oViewMap;
    String sTransactionRouteID ="",sUpdatedURL="";
    LocationManager oLM;
    Location oLocationMain;
    Intent oI;
    /**
     * Minimum time between updates passed to requestLocationUpdates, in milliseconds: 5000 ms is 5
     * s.
     */
    long minTime = 5000;
    /**
     * Minimum distance between updates passed to requestLocationUpdates, in metres.
     */
    long minDistance = 3;
    ProgressDialog oProgressDialog;
    Common oCommon ;
    /**
     * Points collected since the last server send: doWorkWithNewLocation appends on the main
     * thread and the sender thread sums and clears them, both holding the list's own lock.
     */
    ArrayList<LocationPoints> oALLPoints;
    /**
     * Read only by isBetterLocation: 60 * 1000 ms, so an older but more accurate fix is accepted
     * only when it is less than one minute older than the stored one.
     */
    static final int TIME_DIFFERENCE_THRESHOLD = 60 * 1000;
    /**
     * Previous fix, replaced by doWorkWithNewLocation after each fix that it handles without
     * reaching its outer catch.
     */
    Location oOldLocation;
    boolean isOfflineSMSFrequency = true;
    /**
     * Start of the current send window; the sender loop measures elapsed time from it and moves it
     * forward after each window.
     */
    Calendar oStartCalendar;
    Timer oTimerMain,oTimerMain_SMS;
    /**
     * Period of the SMS timer in milliseconds; 60000 by default, replaced in onCreateView by the
     * OfflineLatlongSMSFrequency extra in seconds times 1000, so 120 becomes 120000.
     */
    long lOfflineLatlongSMSFrequency = 1000 * 60;
    /**
     * Send window length in seconds from the GPSInterval extra; the sender loop compares it times
     * 1000 with elapsed milliseconds.
     */
    int iGPSInterval = 0;
    /**
     * Keeps the sender loop running; onCreateView sets it and onDestroyView clears it so the loop
     * ends on its next check.
     */
    boolean isStart = true;
    String provider;
    /**
     * Latest fix from any registered provider, written by onLocationChanged; the wait thread polls
     * it until it is non-null.
     */
    Location oGPRSLocation;
    Double dGPRSLatitude, dGPRSLongitude;
    boolean isGPRSLocation;
    LocationManager oLMGPRS;
    TextView oTVRouteInfo;
    Bus oBus = null;
    School oSchool = null;
    BusRoute oBusRoute = null;
    MapFragment mMapFragment;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            // Replaces the process-wide default handler, so it covers every thread without its own
            // handler, not only this fragment's threads.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
            System.out.println("<><> OncreateView method of Fragment_Map");
            oCommon = new Common(getActivity());
            oALLPoints = new ArrayList<>();
            // After a recreate the static view can still sit in the old container, and a view can
            // have only one parent, so it is removed before a new one is inflated.
            if (oViewMap != null) {
                ViewGroup parent = (ViewGroup) oViewMap.getParent();
                if (parent != null)
                    parent.removeView(oViewMap);
            }
            // If inflation fails, oViewMap keeps its previous value; when that is null, the
            // findViewById below throws into the outer catch.
            try {
                oViewMap = inflater.inflate(R.layout.layout_map, container, false);
            } catch (Exception e) {
                oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());

            }
            oLLFragmentMap = oViewMap.findViewById(R.id.llFragmentMap);
            oLM = (LocationManager) getActivity().getSystemService(Activity.LOCATION_SERVICE);
            // Used only for the network registration, which doWorkWithNewLocation removes once a
            // network fix arrives.
            oLMGPRS = (LocationManager) getActivity().getSystemService(Activity.LOCATION_SERVICE);
            oDBC = new DBController(getActivity());
            oDBC.deleteLocationData();
            mMapFragment = getMapFragment();
            // enableGPS only opens the settings screen and returns at once, so GPS may still be
            // off for the lines below.
            if (!oLM.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                enableGPS();
            }
            // getProviderName picks among enabled providers only, so with GPS off this can be
            // another provider or null.
            provider = getProviderName();
            System.out.println("<< Provider Name " + provider);
            // Asks for fine location only when it is missing and no rationale is due; the request
            // is asynchronous, so the registrations below can still run without it and throw into
            // the catch.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            oLM.getLastKnownLocation(getProviderName());
            // oMap stays null until this callback runs, so a fix arriving earlier makes both map
            // paths in doWorkWithNewLocation throw; it is then only logged, neither drawn nor
            // added to oALLPoints.
            mMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    oMap = googleMap;
                    oMap.setTrafficEnabled(true);
                }

            });
            // Registers the best provider with the 5 s / 3 m limits and the network provider with
            // no limits; both deliver to onLocationChanged on this thread's looper.
            oLM.requestLocationUpdates(getProviderName(), minTime, minDistance, this);
            oLMGPRS.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            // The dialog stays up until the first fix is handled: oHFindLocation dismisses it
            // itself, or RetrieveStoppageData's handler does once the reply arrives.
            oProgressDialog = ASCustomProgressDialog.ctor(getActivity());
            oProgressDialog.show();
            // This waits for the first fix, then shows it and decides whether to load stoppages.
            // A recreated view keeps the wait already started.
            if (oTFindCurrentLocation.getState() == Thread.State.NEW)
                oTFindCurrentLocation.start();
            System.out.println("<><> Search current location and insert stoppage");

            oI = getActivity().getIntent();
            // Integer.valueOf throws on a missing or non-numeric extra; the outer catch then skips
            // every later line of this block, leaving oBus, oSchool and oBusRoute null and
            // sTransactionRouteID empty.
            iGPSInterval = Integer.valueOf(oI.getStringExtra("GPSInterval"));
            sTransactionRouteID = oI.getStringExtra("transactionrouteid");
            System.out.println("<><> Transaction Fragment Map " + oI.getStringExtra("transactionrouteid"));
            // Seconds to milliseconds: an extra of 60 gives 60000.
            lOfflineLatlongSMSFrequency = Long.valueOf(oI.getStringExtra("OfflineLatlongSMSFrequency")) * 1000;
            oBus = (Bus) oI.getSerializableExtra("busobject");
            oSchool = (School) oI.getSerializableExtra("schoolobject");
            oBusRoute = (BusRoute) oI.getSerializableExtra("routeobject");
            System.out.println("<><> Fragment Map On Create method - Bus ID " + oBus.getBusID());
            oTVRouteInfo = oViewMap.findViewById(R.id.tvRouteInfo);
            oTVRouteInfo.setText(oBusRoute.getType() + " >> " + oBusRoute.getRouteName());

        } catch (Exception e) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
        // Runs outside the try, so the sender and the timer start even when reading the extras
        // failed; the window start drops its milliseconds.
        oStartCalendar = Calendar.getInstance();
        oStartCalendar.set(Calendar.MILLISECOND, 0);

        isStart = true;
        // A plain thread rather than a Timer: the runnable loops by itself until onDestroyView
        // clears isStart.
        new Thread(new TimerTask_SendLatLongData()).start();

        oTimerMain_SMS = new Timer();
        // First run after one period, then once per period; Timer.schedule rejects a period of
        // zero or less, and this call is outside the try.
        oTimerMain_SMS.schedule(new TimerTask_SMSLocation(), lOfflineLatlongSMSFrequency, lOfflineLatlongSMSFrequency);
        return oViewMap;
    }

    /**
     * Shows the layout and draws a single marker at the fix at zoom 16, with clear removing any
     * earlier marker; a null fix throws and the catch draws the marker at latitude 0, longitude 0
     * instead.
     */
    private void putBusRouteLocation(Location oLocation) {
        LatLng oLatLang;
        try {

            oLatLang = new LatLng(oLocation.getLatitude(), oLocation.getLongitude());
            oLLFragmentMap.setVisibility(View.VISIBLE);
            oMap.clear();
            MarkerOptions oER = new MarkerOptions();
            oER.position(oLatLang);
            oER.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            oMap.addMarker(oER);
            oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oLatLang, Float.parseFloat("16")));
        } catch (Exception e) {
            oLatLang = new LatLng(0, 0);
            oLLFragmentMap.setVisibility(View.VISIBLE);
            oMap.clear();
            MarkerOptions oER = new MarkerOptions();
            oER.position(oLatLang);
            oER.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            oMap.addMarker(oER);
            oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oLatLang, Float.parseFloat("16")));
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }

    }

    /**
     * Clearing isStart lets the sender loop end on its next check, and cancelling the SMS timer
     * stops further runs; onCreateView starts new ones when the view is created again.
     */
    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            isStart = false;
            if (oTimerMain != null) {
                oTimerMain.cancel();
                oTimerMain.purge();
            }
            if (oTimerMain_SMS != null)
                oTimerMain_SMS.cancel();
            System.out.println("<><> OnDestroyView Method");
        } catch (Exception e) {
            System.out.println("<><> OnDestroyView Method Error " + e.toString());
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
    }

    /**
     * Every fix from either registered provider lands here; storing it in oGPRSLocation releases
     * the wait thread, and doWorkWithNewLocation draws and records it.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            Calendar now = Calendar.getInstance();
            int date = now.get(Calendar.DATE);
            int month = now.get(Calendar.MONTH);
            int year = now.get(Calendar.YEAR);
            int hour = now.get(Calendar.HOUR);
            int minute = now.get(Calendar.MINUTE);
            int second = now.get(Calendar.SECOND);
            System.out.println("<><> Location changed ");
            isGPRSLocation = true;
            oGPRSLocation = location;
            doWorkWithNewLocation(location);
        } catch (Exception e) {
            System.out.println("<><> Error " + e.toString());
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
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

    /**
     * Turns the activity's own intent into the service start request: the route id is added, the
     * component and action are replaced, and the same object goes to startService, so later
     * getIntent calls return this changed intent with its earlier extras.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Intent oI = getActivity().getIntent();
            oI.putExtra("transactionrouteid", sTransactionRouteID);
            System.out.println("<><> BS Transaction ID " + sTransactionRouteID);
            oI.setClass(getActivity(), MyLocationForeGroundService.class);
            oI.setAction("ACTION_START_FOREGROUND_SERVICE");
            getActivity().startService(oI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the best provider again with the same limits; a null provider or a missing
     * permission throws into the catch.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            oLM.requestLocationUpdates(getProviderName(), minTime, minDistance, this);
        } catch (Exception e) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());

        }
    }

    /**
     * Besides registering updates again, rereads the route id from the activity's intent, into
     * which onStart has already written it.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            System.out.println("<><> " + this.getClass().getName() + " resume method 1");
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            oLM.requestLocationUpdates(getProviderName(), minTime, minDistance, this);
            oI = getActivity().getIntent();
            sTransactionRouteID = oI.getStringExtra("transactionrouteid");
            System.out.println("<><> " + this.getClass().getName() + " resume method 2");
            System.out.println("<><> Transaction Fragment Map Resume " + oI.getStringExtra("transactionrouteid"));
        } catch (Exception e) {
            System.out.println("<><> " + this.getClass().getName() + " resume method 3 " + e.toString());
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
    }

    /**
     * Like onPause, this keeps the listener registered while stopped; in this class only onDestroy
     * removes it from oLM.
     */
    @Override
    public void onStop() {
        try {
            super.onStop();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            oLM.requestLocationUpdates(getProviderName(), minTime, minDistance, this);
        } catch (Exception e) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // The interrupt comes first and outside the try, so the wait thread's sleep throws and its
        // loop ends even if the steps below fail; an interrupt that lands between sleeps makes the
        // next sleep throw at once.
        oTFindCurrentLocation.interrupt();
        try {
            super.onDestroy();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            oLM.removeUpdates(this);
        } catch (Exception e) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
        try {
            // A fresh intent carries the stop action to the same service that onStart started.
            Intent oI = new Intent();
            oI.setClass(getActivity(), MyLocationForeGroundService.class);
            oI.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            getActivity().startService(oI);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up R.id.fMap in the fragment manager below Lollipop and in the child fragment manager
     * from Lollipop on; findFragmentById returns null when no fragment has that id.
     */
    private MapFragment getMapFragment() {
        FragmentManager fm = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fm = getFragmentManager();
        } else {
            fm = getChildFragmentManager();
        }
        return (MapFragment) fm.findFragmentById(R.id.fMap);
    }


    /**
     * Asks the LocationManager for the enabled provider that best fits low power, fine accuracy
     * and speed reporting at no cost; the result can be null when no provider is enabled.
     */
    String getProviderName() {
        Criteria oCriteria = new Criteria();
        oCriteria.setPowerRequirement(Criteria.POWER_LOW);
        oCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        oCriteria.setSpeedRequired(true);
        oCriteria.setAltitudeRequired(false);
        oCriteria.setBearingRequired(false);
        oCriteria.setCostAllowed(false);
        return oLM.getBestProvider(oCriteria, true);
    }


    /**
     * isBetterLocation_New returns true on every path, so each fix is drawn as the only marker and
     * appended to oALLPoints. If drawing fails, a 0,0 point is recorded instead; if that path
     * throws as well, the outer catch logs it and the old location is not updated.
     */
    void doWorkWithNewLocation(Location newLocation) {
        try {
            if (isBetterLocation_New(getOldLocation(), newLocation)) {
                try {
                    LatLng oLatLang = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                    oMap.clear();
                    MarkerOptions oER = new MarkerOptions();
                    oER.position(oLatLang);
                    oER.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
                    oMap.addMarker(oER);
                    oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oLatLang, Float.parseFloat("16")));
                    System.out.println("<><> location provider " + newLocation.getProvider());
                    LocationPoints oLP = new LocationPoints();
                    oLP.setLatitude(newLocation.getLatitude());
                    oLP.setLongitude(newLocation.getLongitude());
                    synchronized (oALLPoints) {
                        oALLPoints.add(oLP);
                    }
                    System.out.println("<><> Location inserted : ");
                } catch (Exception e) {
                    LatLng oLatLang = new LatLng(0, 0);
                    oMap.clear();
                    MarkerOptions oER = new MarkerOptions();
                    oER.position(oLatLang);
                    oER.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
                    oMap.addMarker(oER);
                    oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oLatLang, Float.parseFloat("16")));
                    System.out.println("<><> location provider " + newLocation.getProvider());
                    // Only this failure path inserts a row here, a 0,0 row with isSent 0; the
                    // normal path adds the point to oALLPoints only.
                    ContentValues oCV = new ContentValues();
                    oCV.put("DateTime", oCommon.getCurrentDateTimeWithoutMilli());
                    oCV.put("TransactionRouteID", sTransactionRouteID);
                    oCV.put("Latitude", (double) 0);
                    oCV.put("Longitude", (double) 0);
                    oCV.put("isSent", 0);
                    LocationPoints oLP = new LocationPoints();
                    oLP.setLatitude(0);
                    oLP.setLongitude(0);
                    synchronized (oALLPoints) {
                        oALLPoints.add(oLP);
                    }
                    oDBC.insertLocationData(oCV);
                    System.out.println("<><> Location inserted : ");
                    e.printStackTrace();
                }
            }
            // Reached when either the normal or the failure path completed without throwing.
            setOldLocation(newLocation);
            if (newLocation.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                // The permission request does not wait for an answer; without permission the GPS
                // registration below throws into the catch.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat
                            .requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
                // Once a network fix is received, switch from network to GPS updates
                if (oLMGPRS != null)
                    oLMGPRS.removeUpdates(this);
                // GPS is registered directly with the 5 s / 3 m limits, whichever provider
                // getProviderName returned.
                oLM.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
            }
        } catch (Exception e) {
            oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());

        }
    }

    private void setOldLocation(Location newLocation) {
        oOldLocation = newLocation;
    }

    private Location getOldLocation() {
        return oOldLocation;
    }

    /**
     * Accepts any fix when none is stored. Otherwise the new fix needs an accuracy radius no
     * larger than the old one; if it is as new or newer it is accepted, and if older only when
     * under 60 s older. Example: old at 100000 ms with 20 m, new at 70000 ms with 10 m gives
     * -30000, above -60000, so true; new at 30000 ms gives -70000 and false. A less accurate fix
     * is always rejected.
     */
    boolean isBetterLocation(Location oldLocation, Location newLocation) {
        System.out.println("<><> oldLocation "+oldLocation);

        if (oldLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        boolean isNewer = newLocation.getTime() >= oldLocation.getTime();
        System.out.println("<><> isNewer "+isNewer);

        // Check whether the new location fix is more or less accurate
        boolean isMoreAccurate = newLocation.getAccuracy() <= oldLocation.getAccuracy();
        System.out.println("<><> isMoreAccurate "+isMoreAccurate);

        if (isMoreAccurate && isNewer) {
            return true;
        } else if (isMoreAccurate && !isNewer) {
            if ((newLocation.getTime() - oldLocation.getTime()) > -TIME_DIFFERENCE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every path returns true; on the first fix it also stores that fix as the old one, otherwise
     * it only logs the distance in kilometres from the stored fix.
     */
    boolean isBetterLocation_New(Location oldLocation, Location newLocation) {
        System.out.println("<><> Old location : " + oldLocation + " >> " + newLocation);
        if (oldLocation == null) {
            // A new location is always better than no location
            setOldLocation(newLocation);
            return true;
        }
        double dDistance = distance(oldLocation, newLocation);
        System.out.println("<><> Distance " + dDistance);
        return true;
    }

    /**
     * Opens the system location settings screen; it returns at once and does not report whether
     * the user turned GPS on.
     */
    private void enableGPS() {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(intent);
    }

    // Haversine distance in kilometres
    private double distance(Location location1, Location location2) {

        double lat1 = location1.getLatitude();
        double lon1 = location1.getLongitude();
        double lat2 = location2.getLatitude();
        double lon2 = location2.getLongitude();

        // Half the latitude and longitude differences in radians, as the haversine formula needs.
        double dHalfLat = (lat2 - lat1) * Math.PI / 180.0 / 2.0;
        double dHalfLon = (lon2 - lon1) * Math.PI / 180.0 / 2.0;
        double a = Math.sin(dHalfLat) * Math.sin(dHalfLat)
                + Math.sin(dHalfLon) * Math.sin(dHalfLon) * Math.cos(lat1 * Math.PI / 180.0)
                * Math.cos(lat2 * Math.PI / 180.0);
        // Central angle times the mean Earth radius of 6371 km. Example: two points 0.01 degrees
        // of latitude apart on one meridian give 0.01 * pi / 180 = 0.000174533 rad, about 1.112
        // km.
        double d = Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6371.0;
        return d;
    }

    /**
     * Degrees to radians: 180 gives pi.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Radians to degrees: pi gives 180.
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Requests all stoppages for this bus operator and school and stores them. The no-argument
     * Handler binds to the calling thread's looper, and oHFindLocation calls this from the main
     * thread; the handler expects the reply text under the key response.
     */
    private void RetrieveStoppageData() {
        Handler oH = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String sResponse = msg.getData().getString("response");
                System.out.println("<><>Stoppage response " + sResponse);
                // The dialog is dismissed on any reply, before parsing, so a bad reply still
                // clears it.
                if (oProgressDialog != null && oProgressDialog.isShowing())
                    oProgressDialog.dismiss();
                try {
                    JSONObject oJO = new JSONObject(sResponse);
                    // A non-empty Message field means nothing is stored; a reply without that
                    // field throws JSONException and is only logged, so nothing is stored then
                    // either.
                    if (oJO.getString("Message").length() > 0) {
                        return;
                    }
                    final JSONArray oJsonStoppages = oJO.getJSONArray("Stoppages");
                    // The insert runs on a new thread so the database work stays off the main
                    // thread.
                    new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            oDBC.insertStoppageData(oJsonStoppages);
                        }
                    }.start();
                } catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                }
            }
        };
        // The stoppage list is requested per bus operator and school, not per route.
        String sURL = "https://tracker.example/schoolbustracker/driver_services.php?Retrieve=AllStoppagesForSchool&BusOperatorID=" + oBus.getBusOperatorID() + "&SchoolID=" + oSchool.getSchoolID();
        System.out.println("<><> Stoppage URL " + sURL);
        oCommon.executeGetMethod(sURL, oH);
    }

    // Waits until the first location fix arrives, then shows it on the map
    private Thread oTFindCurrentLocation = new Thread() {
        // The Handler is a field of the thread object, built when the fragment is constructed, so
        // it uses that thread's looper. It draws the first fix, then reads the addroute
        // preferences: when isback and routeadded are both empty it fetches stoppages, otherwise
        // it resets both to empty and only dismisses the dialog, so one marked return skips
        // exactly one fetch.
        Handler oHFindLocation = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                putBusRouteLocation(oGPRSLocation);
                SharedPreferences oSP = getActivity().getSharedPreferences("addroute", Context.MODE_PRIVATE);
                System.out.println("<><> FindCurrentLocation Fragment_map " + oSP.getString("isback", "") + " >> " + oSP.getString("routeadded", ""));
                if ((oSP.getString("isback", "").equalsIgnoreCase("")) && (oSP.getString("routeadded", "").equalsIgnoreCase(""))) {
                    System.out.println("<><> Inside if retrieve stoppage data ");
                    RetrieveStoppageData();
                } else {
                    // commit writes synchronously, so the cleared flags are in place before any
                    // later check.
                    oSP.edit().putString("isback", "").putString("routeadded", "").commit();

                    if (oProgressDialog != null && oProgressDialog.isShowing())
                        oProgressDialog.dismiss();
                }
            }
        };

        @Override
        public void run() {
            super.run();
            // This polls every 500 ms and exits once a fix has been stored, or when onDestroy
            // interrupts the sleep.
            while (true) {
                System.out.println("<><> GPRS Location " + oGPRSLocation);
                if (oGPRSLocation != null) {
                    // Drawing is handed to the Handler rather than done here, since a GoogleMap
                    // may only be used on the main thread.
                    oHFindLocation.sendEmptyMessage(0);
                    isGPRSLocation = true;
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                    break;
                }
            }
        }
    };

    /**
     * Neither outcome triggers any action: case 1 has an empty body and falls through to default.
     * Updates are registered again by the next lifecycle callback that calls
     * requestLocationUpdates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 1:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
            default:
                break;
        }
    }

    class TimerTask_LocationPoint extends TimerTask {

        @Override
        public void run() {
        }
    }

    // Periodically sends the last stored location, distance and speed to the server
    class TimerTask_SendLatLongData implements Runnable {

        /**
         * The loop does not sleep: each pass reads the clock and acts only when more than
         * iGPSInterval seconds have passed since oStartCalendar, then starts the next window at
         * that moment. With iGPSInterval 30, a pass 30001 ms after the start sends, and the next
         * send comes about 30 s later.
         */
        public void run() {
            System.out.println(">> Lat Long URL " + sUpdatedURL);
            while (isStart) {
                Calendar oEndCalendar = Calendar.getInstance();
                long lMilliSeconds = oEndCalendar.getTimeInMillis() - oStartCalendar.getTimeInMillis();
                if (lMilliSeconds > (iGPSInterval * 1000)) {
                    // The request's DateTime is built from the window start, not the send time,
                    // and formatted in the device's default time zone.
                    String sCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(oStartCalendar.getTimeInMillis() + (iGPSInterval - 100)));
                    oStartCalendar = oEndCalendar;
                    // When there is no stored row, nothing is sent and oALLPoints is left
                    // untouched, so its points count toward the next send.
                    ContentValues oContentValue = oDBC.getLastLocation();
                    HttpURLConnection oUrlConnection = null;
                    if (oContentValue != null) {
                        sUpdatedURL = "https://tracker.example/schoolbustracker/driver_services.php?DriverRouteTransactionID="
                                + sTransactionRouteID + "&Latitude="
                                + oContentValue.getAsDouble("Latitude")
                                + "&Longitude="
                                + oContentValue
                                .getAsDouble("Longitude");
                        if (sUpdatedURL.length() > 0) {
                            double dMetersTravelled = 0;
                            // This sums the legs between consecutive points. With fewer than two
                            // points the sum stays 0. A failed leg adds the distance from (0,0) to
                            // (0,0), which is 0.
                            // oALLPoints is filled on the main thread, so the sum and the
                            // clear hold its lock.
                            synchronized (oALLPoints) {
                                for (int i = 0; i < (oALLPoints.size() - 1); i++) {
                                    try {
                                        Location oLocationStart = new Location("");
                                        oLocationStart.setLatitude(oALLPoints.get(i).getLatitude());
                                        oLocationStart.setLongitude(oALLPoints.get(i).getLongitude());
                                        Location oLocationEnd = new Location("");
                                        oLocationEnd.setLatitude(oALLPoints.get(i + 1).getLatitude());
                                        oLocationEnd.setLongitude(oALLPoints.get(i + 1).getLongitude());
                                        dMetersTravelled += distance(oLocationStart, oLocationEnd);
                                    } catch (Exception oE) {
                                        Location oLocationStart = new Location("");
                                        oLocationStart.setLatitude(0);
                                        oLocationStart.setLongitude(0);
                                        Location oLocationEnd = new Location("");
                                        oLocationEnd.setLatitude(0);
                                        oLocationEnd.setLongitude(0);
                                        dMetersTravelled += distance(oLocationStart, oLocationEnd);
                                        oE.printStackTrace();
                                    }
                                }
                                // Clearing the points after each pass means every request reports
                                // only the path covered since the previous send. Fixes that arrive
                                // while the sum runs wait for the lock and count in the next pass.
                                oALLPoints.clear();
                            }
                            // distance returns kilometres and iGPSInterval is seconds, so this is
                            // km/h over the nominal window: 0.5 km in 30 s gives 0.5 * 3600 / 30 =
                            // 60. With iGPSInterval 0 the double division gives NaN or infinity.
                            double dSpeed = (dMetersTravelled * 3600) / iGPSInterval;
                            // Both figures are formatted to six decimals in the default locale;
                            // DateTime is URL-encoded since it contains a space and colons.
                            String sRequestURL = sUpdatedURL + "&DateTime=" + Uri.encode(sCurrentDate) + "&MetersTravelled=" + String.format("%.6f", dMetersTravelled) + "&Speed=" + String.format("%.6f", dSpeed);
                            System.out.println(">> start 1 " + sRequestURL);
                            try {
                                URL oURL = new URL(sRequestURL);
                                // Without a network nothing is sent and the row is not marked
                                // sent, while the points cleared above are not restored.
                                if (oCommon.isNetworkConnected()) {
                                    oUrlConnection = (HttpURLConnection) oURL.openConnection();
                                    oUrlConnection.setConnectTimeout(15000);
                                    // getResponseCode sends the request; the connect timeout is 15
                                    // s and no read timeout is set here.
                                    int iResponseCode = oUrlConnection.getResponseCode();
                                    System.out.println("<><>-Server Response Code " + iResponseCode);
                                    if (iResponseCode == HttpURLConnection.HTTP_OK) {
                                        String sResponse = oCommon.readStream(oUrlConnection.getInputStream());
                                        System.out.println("<><>-Server Response " + sResponse);
                                    }
                                    // The row is passed on for marking once a response code is
                                    // read, whatever that code is; an exception skips this step.
                                    Message oM = oHandler_SaveLatLng.obtainMessage();
                                    Bundle oB = new Bundle();
                                    oB.putParcelable("content", oContentValue);
                                    oM.setData(oB);
                                    oHandler_SaveLatLng.sendMessage(oM);
                                }
                            } catch (Exception e) {
                                System.out.println("<><> Error " + e.toString());
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                                String stacktrace = errors.toString();
                                oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + stacktrace);
                            } finally {
                                if (oUrlConnection != null) {
                                    oUrlConnection.disconnect();
                                }
                            }
                        }
                        // Reset after each window so the next one builds its URL afresh.
                        sUpdatedURL = "";
                    }
                }
            }
        }

        /**
         * Built with the runnable inside onCreateView, so it runs on the main thread; it marks the
         * row sent on a new thread, and only when the row has an id.
         */
        Handler oHandler_SaveLatLng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                System.out.println(">> Data inserted");
                final ContentValues oCV = msg.getData().getParcelable("content");
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        if (oCV.getAsInteger("id") != null)
                            oDBC.updateStatusOfLocation(oCV.getAsInteger("id"));
                    }
                }.start();
            }
        };
    }


    // Sends the last location by SMS while there is no network connection
    class TimerTask_SMSLocation extends TimerTask {

        /**
         * Built with the task inside onCreateView, so it runs on the main thread. It texts the row
         * only when the row is non-null, no network is connected, the islongcode extra equals y
         * ignoring case and Longcode is not blank; both extras must exist because they are used
         * without null checks.
         */
        Handler oH_SMSLocation = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                final ContentValues oCV = (ContentValues) msg.getData().get("content");
                if (oCV != null) {
                    if (!oCommon.isNetworkConnected()) {
                        if (oI.getStringExtra("islongcode").equalsIgnoreCase("y")) {
                            String sNumber = oI.getStringExtra("Longcode");
                            if (sNumber.trim().length() > 0) {
                                // The text is a fixed keyword followed by the route transaction
                                // id, time, bus operator, school, route id, route type, latitude
                                // and longitude, separated by the pipe character.
                                String sMessage = "Chakra " + sTransactionRouteID + "|" + oCommon.getCurrentDateTimeWithoutMilli()
                                        + "|" + oBus.getBusOperatorID() + "|" + oSchool.getSchoolID() + "|" + oBusRoute.getRouteID()
                                        + "|" + oBusRoute.getType() + "|" + oCV.getAsDouble("Latitude") + "|" + oCV.getAsDouble("Longitude");
                                System.out.println("<><>SMS Text " + sMessage);
                                SmsManager smsManager = SmsManager.getDefault();
                                // No sent or delivery intents are passed, so the row below is
                                // marked sent without any confirmation that the SMS went out.
                                smsManager.sendTextMessage(sNumber, null, sMessage, null, null);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        oDBC.updateStatusOfLocation(oCV.getAsInteger("id"));
                                    }
                                }.start();
                            }
                        }
                    }
                }
            }
        };

        @Override
        public void run() {
            // Runs on the Timer's thread: reads the last row, which may be null, and hands it to
            // the main-thread Handler, which makes every check.
            ContentValues oCV = oDBC.getLastLocation();
            Message oM = oH_SMSLocation.obtainMessage();
            Bundle oB = new Bundle();
            oB.putParcelable("content", oCV);
            oM.setData(oB);
            oH_SMSLocation.sendMessage(oM);
        }
    }

}
