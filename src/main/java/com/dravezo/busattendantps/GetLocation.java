/*
 * Receives location fixes and, for each non-null fix, redraws the map with a single custom marker
 * at that point, zooms the camera to it, and reports the coordinates to the server with an HTTP
 * GET through Common.executeGetMethod. The route transaction ID given to the constructor goes into
 * every report, together with a URL-encoded current timestamp from Common. If any step in that
 * sequence throws, the redraw and report are repeated at 0,0 and the error is recorded through
 * logger. The provider and status callbacks do nothing.
 */
package com.dravezo.busattendantps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public class GetLocation implements LocationListener {

    private Context oContext;
    private GoogleMap oMap;
    ArrayList<LatLng> markerPoints;
    public Location oEndLocation;
    public Location oStartLocation;
    boolean isFirstTime = true;
    Common oCommon;
    logger oLogger = new logger();
    Timer oTimer = new Timer();
    String sTransactionRouteID = "";
    public GetLocation(Context context, GoogleMap Map, Intent intent,String sTransactionRouteID)
    {
        oContext =  context;
        oMap     =  Map;
        this.sTransactionRouteID=sTransactionRouteID;
        markerPoints = new ArrayList<LatLng>();
        isFirstTime  = true;
        oCommon=new Common(oContext);
    }

    @Override
    public void onLocationChanged(final Location location) {
        Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        int hours = c.get(Calendar.HOUR);
        int mins = c.get(Calendar.MINUTE);
        int secs = c.get(Calendar.SECOND);

        // A null fix returns before the map is touched, so nothing is drawn or sent.
        if(location==null)
            return;
        try {
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            // Creating MarkerOptions
            oMap.clear();
            MarkerOptions options = new MarkerOptions();
            // Setting the position of the marker
            options.position(latlng);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            // Add new marker to the Google Map Android API V2
            oMap.addMarker(options);
            // Zoom level 16 is applied on every fix, so any zoom the user chose is reset with each
            // update.
            oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            // Only the timestamp is encoded; the ID and the doubles are appended as Java prints
            // them, so route 42 at 12.5, 77.25 gives DriverRouteTransactionID=42 and
            // Latitude=12.5&Longitude=77.25.
            String Geocord="https://attendantapp.vendor.example/schoolbustracker/driver_services.php?DriverRouteTransactionID="+sTransactionRouteID+"&DateTime="+Uri.encode(oCommon.getCurrentDateTime())+"&Latitude="+location.getLatitude()+"&Longitude="+location.getLongitude();
            // handleMessage has an empty body, so anything executeGetMethod sends to this handler
            // is ignored.
            android.os.Handler oHandler = new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {

                }
            };
            oCommon.executeGetMethod(Geocord,oHandler);
        } catch (Exception e) {
            // Fallback after any failure above: the marker, camera and report all use 0,0, so the
            // server still gets a point (latitude 0, longitude 0) instead of no report; if these
            // calls throw again, the exception leaves onLocationChanged.
            LatLng latlng = new LatLng(0,0);
            // Creating MarkerOptions
            oMap.clear();
            MarkerOptions options = new MarkerOptions();
            // Setting the position of the marker
            options.position(latlng);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            // Add new marker to the Google Map Android API V2
            oMap.addMarker(options);
            oMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            // Concatenating +0.0 produces the text 0.0 for both coordinates in the query.
            String Geocord="https://attendantapp.vendor.example/schoolbustracker/driver_services.php?DriverRouteTransactionID="+sTransactionRouteID+"&DateTime="+Uri.encode(oCommon.getCurrentDateTime())+"&Latitude="+0.0+"&Longitude="+0.0;
            android.os.Handler oHandler = new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {

                }
            };
            oCommon.executeGetMethod(Geocord,oHandler);
            oLogger.addRecordToLog(oLogger.getCurrentTimeandDate()+" >> Error in ParseTask - onLocationChanged method : "+e);
        }
    }

    /**
     * Empty: status and provider changes neither alter the map nor send a report.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

}
