/*
 * Robolectric tests of the trip screen (MapLandingNewActivity). Each test starts from a trip
 * opened in openTrip with both location permissions granted. It then drives the screen's buttons,
 * simulated GPS fixes, network, power or alarm state. Finally it checks what reached the backend
 * (read through recorded), the local database, the map, shared preferences or the next started
 * activity. The transaction id saved during opening ties backend events back to this trip.
 * Tracking tests must call startTracking before fix(), because Robolectric only records started
 * services and never runs them.
 */
package com.dravezo.busattendantps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.ui.BusRouteActivity;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.dravezo.busattendantps.ui.MapLandingNewActivity;
import com.dravezo.busattendantps.ui.RouteOptionActivity;
import com.dravezo.busattendantps.ui.SchoolActivity;
import com.dravezo.busattendantps.ui.VideoActivity;
import com.dravezo.busattendantps.ui.fragment.MapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;
import java.util.Map;

/**
 * The trip screen: the route transaction, live tracking, and the trip's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TripScreenTest {
    private MapLandingNewActivity trip;
    /**
     * Read as text from secure preferences; it is compared as a string with the transaction event
     * and through Long.valueOf elsewhere, so it must hold a plain decimal id.
     */
    private String transactionId;

    @After
    public void tearDown() {
        AppHost.endTest();
    }

    @Before
    public void openTrip() throws Exception {
        // Granted on the application before the activity exists, so both permissions are already
        // in place when the screen starts.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        trip = AppHost.openTrip();
        // Read only after openTrip returns, because the id is stored while the trip is being
        // opened.
        transactionId = SecurePreferences.getStringPreference(trip, "transactionrouteid");
    }

    /**
     * Turns the checked exception from the backend into an AssertionError, so this can be called
     * inside waitFor lambdas and assertions and still fail the test.
     */
    private static List<Map<String, Object>> recorded(String kind) {
        try {
            return AppHost.backend().events(kind);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the tracking service as MapFragment asks Android to. */
    private void startTracking() throws Exception {
        Intent start;
        // Drains started services until the tracking service turns up; any other started service
        // is dropped from the queue, and an empty queue gives null, so start.getComponent()
        // throws.
        do {
            start = shadowOf(AppHost.app()).getNextStartedService();
        } while (!MyLocationForeGroundService.class.getName().equals(start.getComponent().getClassName()));
        // Runs the service lifecycle by hand with the very intent the screen sent: onCreate, then
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(MyLocationForeGroundService.class, start).create().startCommand(0, 1);
    }

    /**
     * Accuracy 8 m reappears as the map circle's radius; both timestamps are taken now, so each
     * fix is current by wall clock and by elapsed realtime.
     */
    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8);
        location.setSpeed(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void theTripOpensATransactionAndTracksTheBus() throws Exception {
        // Takes the newest transaction event, which is the one this trip opened.
        Map<String, Object> transaction = recorded("transaction").get(recorded("transaction").size() - 1);
        assertEquals(transactionId, String.valueOf(transaction.get("DriverRouteTransactionID")));
        assertEquals(1L, transaction.get("RouteID"));
        MapFragment map = (MapFragment) trip.getSupportFragmentManager().findFragmentById(R.id.llLandingContainer);
        // One-slot array so the getMapAsync callback can hand the map back out of the lambda.
        GoogleMap[] drawn = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.fMap)).getMapAsync(m -> drawn[0] = m);
        startTracking();

        fix(28.5850, 77.3100);
        // Waits for the three seeded stoppages to reach the local database before going on.
        AppHost.waitFor(() -> new DBController(trip).retrieveStoppageData().size() == 3);
        // The real sleep moves System.currentTimeMillis, which fix() stamps into each Location, so
        // the second fix carries a later time than the first.
        Thread.sleep(3500);
        AppHost.run(5000);
        fix(28.5900, 77.3200);
        AppHost.waitFor(() -> recorded("logtrack").size() > 0);

        // The marker follows the newest fix, not the first.
        assertEquals(28.5900, drawn[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(8, drawn[0].getCircles().get(0).getRadius(), 1e-9);
        Map<String, Object> point = recorded("logtrack").get(0);
        assertEquals(Long.valueOf(transactionId), point.get("DriverRouteTransactionID"));
        // Worked number: the fixes are about 556 m apart north–south (0.005°) and 977 m east–west
        // (0.01° at a latitude of about 28.6°). That gives roughly 1124 m, i.e. 1.12 within 0.01.
        assertEquals(1.12, (Double) point.get("KmTravelled"), 0.01);
        assertTrue((Double) point.get("Speed") > 0);
        AppHost.waitFor(() -> {
            // Exactly one LOCATION row must end up marked sent: the point just delivered online.
            try (Cursor c = new DBController(trip).getReadableDatabase().rawQuery("SELECT count(*) FROM LOCATION WHERE isSent = 1", null)) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        });
    }

    @Test
    public void offlineThePositionGoesBySms() throws Exception {
        startTracking();
        fix(28.6000, 77.3300);
        AppHost.waitFor(() -> new DBController(trip).getLastLocation() != null);
        // A null active network makes the device look offline, only after the first fix has been
        // stored locally.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Holder for the message found inside the waitFor lambda.
        ShadowSmsManager.TextSmsParams[] sms = new ShadowSmsManager.TextSmsParams[1];
        // Waits for the text carrying this position in particular, since an earlier text may carry
        // other coordinates; 28.6000 and 77.3300 print as 28.6 and 77.33.
        AppHost.waitFor(() -> (sms[0] = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()) != null
                && sms[0].getText().endsWith("|28.6|77.33"));
        assertEquals("9000012345", sms[0].getDestinationAddress());
        // Pipe-separated fields: the prefix with the trip id, a date-time made of digits, dashes,
        // colons and spaces, then fixed fields ending in the trip type and the position.
        assertTrue(sms[0].getText(), sms[0].getText().matches("Chakra " + transactionId + "\\|[-0-9: ]+\\|1\\|10\\|1\\|Pickup\\|28.6\\|77.33"));
    }

    @Test
    public void aRecreatedMapViewShowsTheRouteAgain() {
        MapFragment map = (MapFragment) trip.getSupportFragmentManager().findFragmentById(R.id.llLandingContainer);
        String route = ((TextView) map.getView().findViewById(R.id.tvRouteInfo)).getText().toString();
        assertTrue(route, route.startsWith("Pickup >> "));
        // Detaching and re-attaching destroys and rebuilds the fragment's view; commitNow applies
        // each step at once, so the text read afterwards comes from the new view.
        trip.getSupportFragmentManager().beginTransaction().detach(map).commitNow();
        trip.getSupportFragmentManager().beginTransaction().attach(map).commitNow();
        assertEquals(route, ((TextView) map.getView().findViewById(R.id.tvRouteInfo)).getText().toString());
    }

    @Test
    public void inDozeTheTrackingAlarmArmsItselfAgainWhenItFires() throws Exception {
        // Idle mode is set before tracking starts, so the service sees Doze from its first
        // scheduling.
        shadowOf((PowerManager) AppHost.app().getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(true);
        startTracking();
        AppHost.run(1000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
        // Fires the first scheduled alarm, then idles the main looper so the work it posts
        // actually runs.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alarm afterwards, so the alarm armed itself again and did not pile up
        // copies.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void exitEndsTheTripAndReturnsToLogin() throws Exception {
        trip.findViewById(R.id.llExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> recorded("logout").size() > 0);
        assertEquals(Long.valueOf(transactionId), recorded("logout").get(0).get("DriverRouteTransactionID"));
        // After logging out, the screen starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(trip.isFinishing());
    }

    @Test
    public void anAddedRouteIsLinkedToTheTripAndListed() throws Exception {
        trip.findViewById(R.id.llAddRoute).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAdd).performClick();
        SchoolActivity schools = AppHost.follow();
        RecyclerView schoolList = schools.findViewById(R.id.lvSchool);
        // The school list has no adapter until it has loaded, so the click waits for it.
        AppHost.waitFor(() -> schoolList.getAdapter() != null);
        AppHost.clickRow(schoolList, 0, R.id.llMain);
        RouteOptionActivity options = AppHost.follow();
        // Row 1 of the route options is chosen; the school and route lists take row 0.
        AppHost.clickRow(options.findViewById(R.id.lvRouteOptions), 1, R.id.llMain);
        BusRouteActivity routes = AppHost.follow();
        RecyclerView routeList = routes.findViewById(R.id.lvBusRoute);
        AppHost.waitFor(() -> routeList.getAdapter() != null);
        AppHost.clickRow(routeList, 0, R.id.llMain);
        // Choosing a route finishes the picker, which hands control back to the trip.
        assertTrue(routes.isFinishing());

        AppHost.comeBackTo(trip);
        RecyclerView added = trip.findViewById(R.id.lvAddedRoutes);
        // The added-routes list fills asynchronously; exactly one row is expected.
        AppHost.waitFor(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.llAddedRoutes).getVisibility());
        // The newest transaction is the added route, linked to this trip as its parent and
        // carrying route 2.
        Map<String, Object> child = recorded("transaction").get(recorded("transaction").size() - 1);
        assertEquals(Long.valueOf(transactionId), child.get("ParentTransactionID"));
        assertEquals(2L, child.get("RouteID"));
    }

    @Test
    public void splitStartsTheRoutePickerForTheSplit() throws Exception {
        trip.findViewById(R.id.llSplitRoute).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(BusRouteActivity.class.getName(), next.getComponent().getClassName());
        // The picker receives the current route, id 1, as old_routeobject.
        assertEquals(1, ((RouteModel) next.getSerializableExtra("old_routeobject")).getRouteID());
        // The split is also flagged in the addroute preferences as "yes".
        assertEquals("yes", trip.getSharedPreferences("addroute", 0).getString("splitroute", ""));
    }

    @Test
    public void theMessageToTheNearestStopsIsSent() throws Exception {
        trip.findViewById(R.id.llMessage2).performClick();
        AppHost.waitFor(() -> recorded("message").size() > 0);
        // The button sends an automatic message for this trip, recorded with MessageType "Auto".
        assertEquals("Auto", recorded("message").get(0).get("MessageType"));
        assertEquals(Long.valueOf(transactionId), recorded("message").get(0).get("DriverRouteTransactionID"));
    }

    @Test
    public void lockCoversTheScreenUntilUnlocked() {
        trip.findViewById(R.id.lockScreen).performClick();
        // Locking shows the full-screen cover; unlocking hides it as GONE rather than INVISIBLE.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.fullScreenCover).getVisibility());
        trip.findViewById(R.id.unlockMe).performClick();
        assertEquals(View.GONE, trip.findViewById(R.id.fullScreenCover).getVisibility());
    }

    @Test
    public void aRecordedVideoIsRegisteredWithTheTrip() throws Exception {
        trip.findViewById(R.id.llRecordVideo).performClick();
        VideoActivity video = AppHost.follow();
        video.findViewById(R.id.startRecord).performClick();
        video.findViewById(R.id.stopRecord).performClick();
        // Stopping the recording opens the upload dialog, which is the latest dialog here.
        Dialog upload = ShadowDialog.getLatestDialog();
        upload.findViewById(R.id.llUploadVideo).performClick();
        AppHost.waitFor(() -> recorded("video").size() > 0);
        assertEquals(Long.valueOf(transactionId), recorded("video").get(0).get("DriverRouteTransactionID"));
        // The registered path must point into the videos folder with a trip_ file name.
        assertTrue(((String) recorded("video").get(0).get("VideoPath")).contains("/videos/trip_"));
    }
}
