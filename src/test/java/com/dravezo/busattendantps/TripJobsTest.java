/*
 * Runs each job reachable from the trip screen and checks what the backend recorded through
 * stub.events(kind). A test counts a kind's events before acting, and since takes only the later
 * ones, so earlier traffic in the same test does not count. setUp starts the backend and grants
 * location, call, camera and contacts permissions before every test. The helpers tap views and let
 * posted work run, read private fields by reflection (the popups, the scanner's handler and
 * camera) and wait for the toasts that show a request finished.
 */
package com.dravezo.busattendantps;

import static com.dravezo.busattendantps.AppHost.clickRow;
import static com.dravezo.busattendantps.AppHost.follow;
import static com.dravezo.busattendantps.AppHost.nextStarted;
import static com.dravezo.busattendantps.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.QRScanner.QRScannerActivity;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.dravezo.busattendantps.ui.AssignedRouteActivity;
import com.dravezo.busattendantps.ui.MapLandingNewActivity;
import com.google.gson.Gson;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendStub;
import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The jobs reached from the trip screen: students, messages, stop positions, split, QR, contacts, settings. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * Set in setUp from AppHost.backend(); its recorded events are what the tests compare.
     */
    private BackendStub stub;

    @After
    public void tearDown() {
        AppHost.endTest();
    }

    @Before
    public void setUp() throws Exception {
        stub = AppHost.backend();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void studentsSelectAllUnmarkOneAndSaveSendsTheOtherAsPresent() throws Exception {
        Activity students = students(AppHost.openTrip());
        // Counted before the clicks so that only this test's attendance uploads are compared.
        int before = stub.events("attendance").size();
        // Select all marks both students, and unmarking row 1 leaves only the first. Save
        // therefore sends one event, with StudentID 1 and Source "checkbox".
        tap(students, R.id.llSelectAll);
        clickRow(students.findViewById(R.id.rv_list), 1, R.id.iv_mark);
        tap(students, R.id.llSave);
        waitFor(() -> "Attendance saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = since(before, "attendance");
        assertEquals(1, sent.size());
        assertEquals(List.of(1L, "checkbox"), List.of(sent.get(0).get("StudentID"), sent.get(0).get("Source")));
    }

    @Test
    public void messagesGoToAllPresentParentsAndToOneParent() throws Exception {
        Activity students = students(AppHost.openTrip());
        tap(students, R.id.llSelectAll);
        tap(students, R.id.llSMSToAll);
        // The popup's content is a ViewGroup whose first child lists the ready texts. Row 0's text
        // goes to both marked parents as a Group message.
        ListView texts = (ListView) ((ViewGroup) popup(students).getContentView()).getChildAt(0);
        texts.getAdapter().getView(0, null, texts).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llSend).performClick();
        assertEquals(List.of("Group", List.of("9811100001", "9811100002"), "Bus is delayed by a few minutes due to slow traffic."),
                lastMessage());

        // The per-student SMS icon opens a dialog of messages; row 0 goes only to that student's
        // parent as an Individual message.
        clickRow(students.findViewById(R.id.rv_list), 1, R.id.iv_sms);
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.lvMessage), 0, R.id.llMain);
        assertEquals(List.of("Individual", List.of("9811100002"), "Your child has boarded the bus from home"), lastMessage());
    }

    @Test
    public void smsToAllWithNobodyMarkedShowsTheServiceMessageAndNoTexts() throws Exception {
        Activity students = students(AppHost.openTrip());
        // Two taps mark everyone and then clear the marks, leaving nobody to text.
        tap(students, R.id.llSelectAll);
        tap(students, R.id.llSelectAll);
        tap(students, R.id.llSMSToAll);
        // With no recipients, the SMS button shows the login model's service message and keeps the
        // popup hidden.
        assertEquals(AppConstants.getLoginModel(students).getSMSServiceDisableMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(popup(students).isShowing());
    }

    @Test
    public void selectAllAndSmsToAllBeforeTheStudentsLoadChangeNothing() throws Exception {
        MapLandingNewActivity trip = AppHost.openTrip();
        // With no active network the student list stays empty, so select all and SMS to all act on
        // no rows.
        shadowOf((ConnectivityManager) trip.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(trip, R.id.llParents);
        Activity students = follow();
        tap(students, R.id.llSelectAll);
        tap(students, R.id.llSMSToAll);
        assertFalse(popup(students).isShowing());
    }

    @Test
    public void callsAParentByPhoneAndOnWhatsApp() throws Exception {
        // Registers Contacts under the contacts authority, so the lookup behind the call icons
        // finds contact 7.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        RecyclerView list = students(AppHost.openTrip()).findViewById(R.id.rv_list);
        // Row 1's call icon dials that parent with ACTION_CALL. Row 0's other icon opens the
        // package, MIME type and data URI asserted below, built on contact ID 7.
        clickRow(list, 1, R.id.iv_call);
        assertEquals("tel:9811100002", called().getDataString());
        clickRow(list, 0, R.id.iv_WA_call);
        Intent whatsApp = nextStarted();
        assertEquals(List.of("com.whatsapp", "vnd.android.cursor.item/vnd.com.whatsapp.voip.call", "content://com.android.contacts/data/7"),
                List.of(whatsApp.getPackage(), whatsApp.getType(), whatsApp.getDataString()));
    }

    @Test
    public void stopPositionsPickedForTwoStudentsAreUploadedAtTheNextLogin() throws Exception {
        MapLandingNewActivity trip = AppHost.openTrip();
        // The STOPPAGE rows the map screen stores from retrieve-stoppages-school on its first fix.
        new DBController(trip).insertStoppageDataNew(api().getStoppagesFromSchool(AppConstants.getToken(trip), 1, 10)
                .execute().body().getData().getRoutes());
        // Each pickStop first sets a location, then picks a stoppage: student 0 gets stop 0 at the
        // first position and student 1 gets stop 1 at the second.
        RecyclerView list = students(trip).findViewById(R.id.rv_list);
        pickStop(list, 0, 0, 28.5851, 77.3101);
        pickStop(list, 1, 1, 28.5901, 77.3201);
        // Logging in again uploads the stored picks, pairing stoppages 501 and 502 with students 1
        // and 2 and the positions set above.
        int before = stub.events("stoppageUpdate").size();
        AppHost.login("9000000002");
        assertEquals(List.of(List.of(501L, 1L, "Pickup", 28.5851, 77.3101), List.of(502L, 2L, "Pickup", 28.5901, 77.3201)),
                since(before, "stoppageUpdate").stream().map(s -> List.of(s.get("StoppageID"), s.get("StudentID"), s.get("Type"),
                        s.get("Latitude"), s.get("Longitude"))).collect(Collectors.toList()));
    }

    @Test
    public void splitMovesTheMarkedStudentsToThePickedRoute() throws Exception {
        MapLandingNewActivity trip = AppHost.openTrip();
        tap(trip, R.id.llSplitRoute);
        clickRow(follow().findViewById(R.id.lvBusRoute), 1, R.id.llMain);   // Route B Early Pickup (3)
        Activity split = follow();
        RecyclerView list = split.findViewById(R.id.rv_list);
        // Waits for the current route's two students before marking them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        int before = stub.events("split").size();
        // All are marked and saved: each student moves from route 1 to route 3, one split event
        // per student in list order.
        tap(split, R.id.llSelectAll);
        tap(split, R.id.llSave);
        waitFor(() -> "Split Students successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(List.of(1L, 1L, 3L), List.of(2L, 1L, 3L)), since(before, "split").stream()
                .map(s -> List.of(s.get("StudentID"), s.get("FromRouteID"), s.get("ToRouteID"))).collect(Collectors.toList()));
    }

    @Test
    public void qrScansMarkTwoStudentsAtTheStoredPositionAndAnUnknownCodeIsTold() throws Exception {
        AssignedRouteActivity routes = AppHost.login("9000000002");
        clickRow(routes.findViewById(R.id.lvAssignedRoute), 1, R.id.llMain);   // Route A Drop (2): nobody marks it before
        MapLandingNewActivity trip = follow();
        // The scan checks start only once the trip screen has stored its transaction route ID.
        waitFor(() -> !SecurePreferences.getStringPreference(trip, "transactionrouteid").isEmpty());
        ContentValues fix = new ContentValues();   // as MyLocationForeGroundService stores a fix
        fix.put("Latitude", 28.5877);
        fix.put("Longitude", 77.3155);
        fix.put("isSent", 0);
        // This stored row gives the position that each QR attendance carries; only latitude,
        // longitude and isSent are set.
        new DBController(trip).insertLocationData(fix);
        List<DataSource> beeps = new ArrayList<>();
        // Records every MediaPlayer data source, so beeps shows which sound each scan played and
        // in what order.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> {
            beeps.add(sound);
            return new ShadowMediaPlayer.MediaInfo();
        });
        tap(trip, R.id.floatingButtonQRScan);
        QRScannerActivity scanner = follow();
        // The camera opens on a background thread, hence the wait.
        waitFor(() -> camera(scanner) != null);
        int before = stub.events("attendance").size();
        // Each valid scan ends with a beep. Waiting for beep count 1 and then 2 keeps the two
        // scans in step.
        for (String student : new String[]{"1", "2"}) {
            scan(scanner, student);
            waitFor(() -> beeps.size() == Integer.parseInt(student));
        }
        // Both scans record Source "qr", RouteID 2 of the Drop route and the stored position.
        assertEquals(List.of(List.of(1L, "qr", 2L, 28.5877, 77.3155), List.of(2L, "qr", 2L, 28.5877, 77.3155)), since(before, "attendance")
                .stream().map(a -> List.of(a.get("StudentID"), a.get("Source"), a.get("RouteID"), a.get("Latitude"), a.get("Longitude")))
                .collect(Collectors.toList()));
        // An unknown code shows the "Invalid QR code" alert and sends no attendance. It plays
        // beep_5, where the valid codes played beep_4.
        scan(scanner, "not-a-card");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && AppHost.texts(ShadowDialog.getLatestDialog()).contains("Invalid QR code"));
        assertEquals(before + 2, stub.events("attendance").size());
        assertEquals(List.of(beep(R.raw.beep_4), beep(R.raw.beep_4), beep(R.raw.beep_5)), beeps);

        // OK on the alert goes on scanning with the open camera; leaving the scanner releases it.
        Camera open = camera(scanner);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK the scanner keeps the same camera and again has a result handler, so it can
        // take the next code.
        AppHost.run(500);
        assertSame(open, camera(scanner));
        assertNotNull(ReflectionHelpers.getField(scannerView(scanner), "mResultHandler"));
        // Returning to the scanner releases the old camera. The new camera must come with exactly
        // one live camera thread, so the stopped camera's thread has ended.
        AppHost.comeBackTo(scanner);
        assertTrue(shadowOf(open).isReleased());
        waitFor(() -> camera(scanner) != null && camera(scanner) != open && cameraThreads() == 1);
    }

    @Test
    public void contactsSwitchTypeAndCallTheTappedOneOrTellThatCallsAreOff() throws Exception {
        MapLandingNewActivity trip = AppHost.openTrip();
        tap(trip, R.id.llContact);
        Activity contacts = follow();
        RecyclerView list = contacts.findViewById(R.id.lvContacts);
        waitFor(() -> list.getAdapter() != null);
        chooseType(contacts, 1);   // Driver
        // Calls row 0 of the Driver list, then row 1 after switching to the School type.
        clickRow(list, 0, R.id.llPhone);
        assertEquals("tel:9000000012", called().getDataString());
        chooseType(contacts, 4);   // School
        clickRow(list, 1, R.id.llPhone);
        assertEquals("tel:9000000102", called().getDataString());

        // Without the call permission the call waits for the user's answer.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        clickRow(list, 0, R.id.llPhone);
        // With the permission denied, the tap starts only the permission request and no call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(contacts).getLastRequestedPermission();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Handing a granted result back to the screen places the held call, to row 0's number.
        contacts.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:9000000101", called().getDataString());

        // Writing the login model back with isPhone "n" turns calls off for a newly opened
        // contacts screen. A tap there shows the service message instead of calling.
        LoginModel.Data flags = AppConstants.getLoginModel(trip);
        flags.setIsPhone("n");
        SecurePreferences.savePreferences(trip, "login_model", new Gson().toJson(flags));
        tap(trip, R.id.llContact);
        RecyclerView noCalls = follow().findViewById(R.id.lvContacts);
        waitFor(() -> noCalls.getAdapter() != null);
        clickRow(noCalls, 0, R.id.llPhone);
        assertEquals(flags.getSMSServiceDisableMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void settingsRowsOpenMailCallAndPagesAndBackReturnsToTheTrip() throws Exception {
        MapLandingNewActivity trip = AppHost.openTrip();
        tap(trip, R.id.llSettings);
        Activity settings = follow();
        tap(settings, R.id.llReportIssue);
        // Report issue starts a chooser; its EXTRA_INTENT is the ACTION_SEND mail to the support
        // address.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(settings, R.id.llCallSupport);
        assertEquals("tel:000000000000", called().getDataString());
        // Each of these rows opens a page with ACTION_VIEW on an http or https URL; the URL serves
        // as the failure message.
        for (int row : new int[]{R.id.llRateGooglePlay, R.id.llLikeFacebook, R.id.llTermsCondition, R.id.llPrivacyPolicy,
                R.id.llDisclaimer, R.id.llWebsite}) {
            tap(settings, row);
            Intent page = nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().matches("https?://.+"));
        }
        tap(settings, R.id.llSettingsBack);
        // The back control finishes the settings screen, which returns to the trip.
        assertTrue(settings.isFinishing());
    }

    /** Opens the students from the trip screen and waits for the route's two students. */
    private static Activity students(MapLandingNewActivity trip) throws Exception {
        tap(trip, R.id.llParents);
        Activity students = follow();
        RecyclerView list = students.findViewById(R.id.rv_list);
        // Waiting on the count of two, rather than a fixed delay, ties the return to the moment
        // the list has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return students;
    }

    /**
     * Clicks the view, then runs 100 ms of queued work, so the click's effects can be read on
     * return.
     */
    private static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppHost.run(100);
    }

    private static PopupWindow popup(Activity students) {
        // The students list lives in a framework fragment inside llParentsContainer; its popup is
        // a private field, read by reflection.
        return ReflectionHelpers.getField(students.getFragmentManager().findFragmentById(R.id.llParentsContainer), "oPopupWindow");
    }

    /**
     * Returns the events of this kind recorded after the earlier count, as a subList view of the
     * backend's list.
     */
    private List<Map<String, Object>> since(int before, String kind) {
        List<Map<String, Object>> all = stub.events(kind);
        return all.subList(before, all.size());
    }

    /** Type, numbers and text of the last message the stand-in got, once the app says it was sent. */
    private List<Object> lastMessage() throws InterruptedException {
        waitFor(() -> "Message sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> m = stub.events("message").get(stub.events("message").size() - 1);
        // Resetting lets the next call wait for a fresh "Message sent" toast rather than match
        // this one again.
        ShadowToast.reset();
        return List.of(m.get("MessageType"), m.get("MobileNumbers"), m.get("Message"));
    }

    /** With a GPS fix, taps a student's location icon and picks a stoppage of the dialog. */
    private static void pickStop(RecyclerView list, int student, int stop, double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // simulateLocation makes this the location manager's latest GPS position before the icon
        // is tapped.
        shadowOf((LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        clickRow(list, student, R.id.iv_loc);
        Dialog stops = ShadowDialog.getLatestDialog();
        clickRow(stops.findViewById(R.id.lvStoppages), stop, R.id.llMain);
        // Picking a stoppage must close the dialog.
        assertFalse(stops.isShowing());
    }

    private static void chooseType(Activity contacts, int row) throws Exception {
        tap(contacts, R.id.llColleagueTypeDropdown);
        // The type popup is a private field of the contacts screen; the row's label view is
        // clicked to choose the type.
        PopupWindow types = ReflectionHelpers.getField(contacts, "oPopupWindow_ColleagueType");
        clickRow(types.getContentView().findViewById(R.id.lvColleagueTyype), row, R.id.tvColleagueTypeDropdown);
    }

    /**
     * Reads the next started intent and fails unless its action is ACTION_CALL.
     */
    private static Intent called() throws InterruptedException {
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    /** What the scanner view does with a code it decodes: hands it to its handler once, then waits to be resumed. */
    private static void scan(QRScannerActivity scanner, String code) {
        ZXingScannerView view = scannerView(scanner);
        ZXingScannerView.ResultHandler handler = ReflectionHelpers.getField(view, "mResultHandler");
        assertNotNull("the scanner takes no more codes", handler);
        // Clearing the handler before calling it lets the view take one result at a time. The
        // activity must set a handler again to accept another code, which the assertNotNull above
        // checks on the next scan.
        ReflectionHelpers.setField(view, "mResultHandler", null);
        view.stopCameraPreview();
        handler.handleResult(new Result(code, null, null, null));
    }

    private static ZXingScannerView scannerView(QRScannerActivity scanner) {
        return ReflectionHelpers.getField(scanner, "scannerView");
    }

    private static Camera camera(QRScannerActivity scanner) {
        // The wrapper is null until the view has opened a camera.
        CameraWrapper wrapper = ReflectionHelpers.getField(scannerView(scanner), "mCameraWrapper");
        return wrapper == null ? null : wrapper.mCamera;
    }

    /** Scanner views with a started camera each run one camera thread until the camera is stopped. */
    private static long cameraThreads() {
        // Counts the live CameraHandlerThread threads across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CameraHandlerThread && t.isAlive()).count();
    }

    private static DataSource beep(int sound) {
        // Builds the android.resource URI from the package name and the raw resource ID, the form
        // compared with the recorded data sources.
        return DataSource.toDataSource("android.resource://" + AppHost.app().getPackageName() + "/" + sound);
    }

    private static RetrofitAPI api() {
        // A Retrofit service from the app's client, used here to fetch the stoppages the same way
        // the map screen does.
        return RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
    }

    /** The phone's contacts with the parent saved and on WhatsApp: every look-up finds contact 7, "Neha Gupta". */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row in whatever columns are asked for: the _id column holds 7 and every other
            // column holds the same name string.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) row[i] = projection[i].equals("_id") ? 7 : "Neha Gupta";
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The remaining overrides do nothing; the tests only query this provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
