/*
 * Drives the entry screens under Robolectric: the privacy dialog and the permission request on the
 * login screen, login with upload of stored locations and saving of the session, the exit-password
 * check, the bus and school lists, the pickup route choice and the trip screen it opens. Each test
 * builds its screens through AppHost. The assertions read intents, toasts, dialogs, preferences
 * and the events the backend recorded. Several checks depend on the data that backend serves, such
 * as three assigned routes or two buses. tearDown calls AppHost.endTest after every test.
 */
package com.dravezo.busattendantps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.WindowChangeDetectingService;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.AssignRouteResponseModel;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.ui.AssignedRouteActivity;
import com.dravezo.busattendantps.ui.BusActivity;
import com.dravezo.busattendantps.ui.BusRouteActivity;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.dravezo.busattendantps.ui.MapLandingNewActivity;
import com.dravezo.busattendantps.ui.RouteOptionActivity;
import com.dravezo.busattendantps.ui.SchoolActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Start-up, login and choosing the trip, each job from the screen the app joins it from, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    @After
    public void tearDown() {
        AppHost.endTest();
    }

    /**
     * Starts the backend and the providers before setup() runs the login screen's lifecycle, so
     * anything the screen fetches while opening has a server to answer it; the exit-password test
     * waits on such a value.
     */
    private static LoginActivity loginScreen() throws Exception {
        AppHost.backend();
        AppHost.startProviders();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Scans every dialog shown so far and keeps the last one whose texts contain "Privacy policy".
     * When a second LoginActivity opens its own dialog, it is that newer dialog that gets clicked.
     * Returns null if no such dialog was shown.
     */
    private static AlertDialog privacyDialog() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (AppHost.texts(dialog).contains("Privacy policy")) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    @Test
    public void acceptingThePolicyAsksForThePermissionsAndCancelClosesTheScreen() throws Exception {
        LoginActivity login = loginScreen();
        // The positive button accepts the policy; AppHost.run(100) then lets the posted work run
        // before the started activity is read.
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        // Robolectric records the permission request as a started activity carrying the requested
        // names in this extra; containsAll lets the request hold more permissions than these
        // three.
        Intent request = shadowOf(login).getNextStartedActivity();
        assertTrue(Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)));

        // A screen built after the policy was accepted stays open on its own.
        LoginActivity declined = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(declined.isFinishing());
        // Clearing the privacy_policy preferences makes the next LoginActivity show the dialog
        // again, this time to be declined with the negative button, which finishes that screen.
        AppHost.app().getSharedPreferences("privacy_policy", 0).edit().clear().commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.run(100);
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginSavesTheSessionAndOpensTheAssignedRoutes() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.llSubmit).performClick();
        // With the mobile field left empty, submit stops at this toast.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        ContentValues fix = new ContentValues();   // a point stored while offline, as MyLocationForeGroundService stores it
        fix.put("TransactionRouteID", 7);
        fix.put("DateTime", "2026-12-18 07:30:00");
        fix.put("Latitude", 28.5877);
        fix.put("Longitude", 77.3155);
        fix.put("Accuracy", 5.0);
        fix.put("Provider", "gps");
        fix.put("isSent", 0);
        // The row is stored through DBController before login so that login has an unsent point to
        // upload. Its TransactionRouteID 7 comes back as 7L in the recorded event, and Source
        // reads "offline".
        new DBController(login).insertLocationData(fix);

        AssignedRouteActivity routes = AppHost.login("9000000002");
        Map<String, Object> sent = AppHost.backend().events("logtrack").get(0);   // login uploads the offline points
        assertEquals(List.of(7L, 28.5877, "gps", "offline"), List.of(sent.get("DriverRouteTransactionID"), sent.get("Latitude"), sent.get("Provider"), sent.get("Source")));
        // The assigned routes screen gets the login response's data as a Serializable extra. For
        // this number that is three routes, operator 1 and a busobject whose BusID is 0.
        AssignRouteResponseModel.Data data = (AssignRouteResponseModel.Data) routes.getIntent().getSerializableExtra("assignedroutedata");
        assertEquals(3, data.getAssignedRoutes().size());
        assertEquals(1L, routes.getIntent().getLongExtra("BusOperatorID", 0));
        assertEquals(0L, ((BusModel) routes.getIntent().getSerializableExtra("busobject")).getBusID());
        // Login also stores the exit password and the login model for driver 102, saves a
        // non-empty token and starts MDMLocationMonitorService.
        assertEquals("4321", SecurePreferences.getStringPreference(routes, "exit_password"));
        assertEquals(102, AppConstants.getLoginModel(routes).getDriverID());
        assertFalse(AppConstants.getToken(routes).isEmpty());
        assertEquals(MDMLocationMonitorService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anAttendantWithTheBusMenuGoesToTheBusesAndAnUnknownNumberIsRefused() throws Exception {
        // This number lands on BusActivity, unlike the one the other tests log in with, which
        // lands on AssignedRouteActivity.
        assertTrue(AppHost.login("9000000001") instanceof BusActivity);

        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText("9999999999");
        login.findViewById(R.id.llSubmit).performClick();
        // The refusal arrives asynchronously, so the toast is waited for; afterwards no activity
        // may have been started.
        AppHost.waitFor(() -> "Mobile number 9999999999 is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void theExitPasswordFromTheServerOpensTheStatusBar() throws Exception {
        LoginActivity login = loginScreen();
        // The exit password reaches preferences only after the screen has asked the server, hence
        // the wait before the dialog is used.
        AppHost.waitFor(() -> "4321".equals(SecurePreferences.getStringPreference(login, "exit_password")));
        // isEnabled is a static flag. It is set to true so the wrong password can be seen to leave
        // it alone and the right one to clear it.
        WindowChangeDetectingService.isEnabled = true;
        login.findViewById(R.id.llExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPassword)).setText("1234");
        dialog.findViewById(R.id.llDialogOk).performClick();
        assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());
        assertTrue(WindowChangeDetectingService.isEnabled);

        ((EditText) dialog.findViewById(R.id.etDialogPassword)).setText("4321");
        dialog.findViewById(R.id.llDialogOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(WindowChangeDetectingService.isEnabled);
        // Put back to true because the static flag outlives this test.
        WindowChangeDetectingService.isEnabled = true;
    }

    @Test
    public void pickingABusLooksUpTheDriversRoutesForIt() throws Exception {
        BusActivity buses = AppHost.login("9000000001");
        RecyclerView list = buses.findViewById(R.id.lvBus);
        // The bus list fills asynchronously; the wait is for its two rows.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 1 is the second bus. Its BusID 32 travels to AssignedRouteActivity in the busobject
        // extra, with "Bus" as the back button title.
        AppHost.clickRow(list, 1, R.id.llMain);
        AssignedRouteActivity next = AppHost.follow();
        assertEquals(32, ((BusModel) next.getIntent().getSerializableExtra("busobject")).getBusID());
        assertEquals("Bus", next.getIntent().getStringExtra("backbuttontitle"));

        // The back control on the bus screen starts LoginActivity.
        buses.findViewById(R.id.llBusBack).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void schoolThenPickupThenAnAssignedRouteOpensTheTrip() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AssignedRouteActivity assigned = AppHost.login("9000000002");
        // Cancel leaves the assigned routes for the manual path: school, then route option, then
        // route.
        assigned.findViewById(R.id.llCancel).performClick();
        SchoolActivity schools = AppHost.follow();
        RecyclerView schoolList = schools.findViewById(R.id.lvSchool);
        AppHost.waitFor(() -> schoolList.getAdapter() != null && schoolList.getAdapter().getItemCount() == 2);
        // Row 0 is the school with SchoolID 10, which rides along to RouteOptionActivity and later
        // into the trip intent.
        AppHost.clickRow(schoolList, 0, R.id.llMain);
        RouteOptionActivity options = AppHost.follow();
        assertEquals(10, ((SchoolModel) options.getIntent().getSerializableExtra("schoolobject")).getSchoolID());
        // Route option row 0 is the one passed on as routeoption "Pickup".
        AppHost.clickRow(options.findViewById(R.id.lvRouteOptions), 0, R.id.llMain);
        BusRouteActivity routes = AppHost.follow();
        assertEquals("Pickup", routes.getIntent().getStringExtra("routeoption"));
        RecyclerView routeList = routes.findViewById(R.id.lvBusRoute);
        AppHost.waitFor(() -> routeList.getAdapter() != null && routeList.getAdapter().getItemCount() == 2);

        // Row 1 is a route not assigned to this driver. A confirmation dialog names it, and
        // nothing is started while the dialog is unanswered.
        AppHost.clickRow(routeList, 1, R.id.llMain);
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tvBusRouteMsg);
        assertEquals("Route B Early Pickup route is not assigned to you.\nARE YOU SURE you want to select this route?", question.getText().toString());
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());

        // Row 0 is assigned, so the trip screen starts at once with RouteID 1, carrying the school
        // through.
        AppHost.clickRow(routeList, 0, R.id.llMain);
        Intent trip = AppHost.nextStarted();
        assertEquals(MapLandingNewActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(1, ((RouteModel) trip.getSerializableExtra("routeobject")).getRouteID());
        assertEquals(10, ((SchoolModel) trip.getSerializableExtra("schoolobject")).getSchoolID());
    }

    @Test
    public void withoutASessionTheServerRefusesTheSchools() throws Exception {
        // Only the backend is started. No login happens, so no token is saved and the school
        // request comes back refused.
        AppHost.backend();
        BusModel bus = new BusModel();
        bus.setBusOperatorID(1);
        // SchoolActivity is built directly, with just an operator in its busobject extra.
        Robolectric.buildActivity(SchoolActivity.class, new Intent(AppHost.app(), SchoolActivity.class).putExtra("busobject", bus)).setup();
        AppHost.waitFor(() -> "Invalid token, please login again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAssignedRouteOpensItsTrip() throws Exception {
        // The trip AppHost.openTrip gives is the first assigned route, "Route A Pickup", with the
        // Pickup option.
        MapLandingNewActivity trip = AppHost.openTrip();
        RouteModel route = (RouteModel) trip.getIntent().getSerializableExtra("routeobject");
        assertEquals("Route A Pickup", route.getRouteName());
        assertEquals("Pickup", trip.getIntent().getStringExtra("routeoption"));
    }
}
