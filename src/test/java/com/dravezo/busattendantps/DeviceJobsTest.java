/*
 * Robolectric tests of device management: push commands handled by the app's Firebase messaging
 * service, device reports sent with the IMEI, the location heartbeat started at login, the
 * accessibility service that brings the app back from other windows, call-state tracking, the
 * status-bar blocker, the keep-alive alarm and crash logging. Each test gets the application's
 * BackendStub from AppHost, and reads the calls the app made through backend.events(name).
 * tearDown undoes the process-wide state that screens and tests change.
 */
package com.dravezo.busattendantps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.IWindowSession;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.App.WindowChangeDetectingService;
import com.dravezo.busattendantps.Utils.AlarmBroadCastReceiver;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.ui.AssignedRouteActivity;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;

/** Issue 8: device management by push, location heartbeat, kiosk lock-down and crash capture. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Event lists grow across a test, so tests note a size before acting and read only the entries
     * added after it.
     */
    private BackendStub backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // AppHost starts BackendStub afresh from its seed for each new application, so no test
        // sees another's events.
        backend = AppHost.backend();
        app = AppHost.app();
        AppHost.startProviders();
    }

    @After
    public void tearDown() {
        // Screens opened here install ExceptionHandler as the default handler, which ends the
        // process; clearing it keeps late threads from doing that after the test.
        AppHost.endTest();
        // A static flag, which the accessibility test turns off, so it is reset here for the tests
        // that follow.
        WindowChangeDetectingService.isEnabled = true;
    }

    /**
     * Builds the bundle that the service receives as a push notification: the command name goes in
     * as the body, and an optional text goes under a key equal to that command, e.g.
     * push("message", "Bus leaves at 7") puts "Bus leaves at 7" under "message".
     */
    private void push(String body, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.body", body);
        if (message != null) {
            bundle.putString(body, message);
        }
        // A new service instance per push, with onMessageReceived called directly instead of
        // through Firebase delivery.
        Robolectric.buildService(AS_FirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void pushReportCommandBroadcastsAndMessageOpensTheMessageScreen() throws Exception {
        // A report command does not reach the backend here; it becomes a broadcast carrying the
        // command as "key" and the device IMEI.
        push("battery", null);
        Intent report = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.dravezo.busattendantps.COMMON_ACTION", report.getAction());
        assertEquals("battery", report.getStringExtra("key"));
        assertEquals(AppConstants.getIMEI(app), report.getStringExtra("imei"));

        push("message", "Bus leaves at 7");
        // The message command starts the message screen; follow launches it so its views can be
        // read.
        MDMMessageActivity screen = AppHost.follow();
        assertEquals("Bus leaves at 7", ((TextView) screen.findViewById(R.id.tvRemoteMessage)).getText().toString());
        screen.findViewById(R.id.llMessageClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownPushCommandAndMessageWithoutTextDoNothing() {
        // An unknown command and a message command with no text must leave no broadcast and no
        // started screen.
        push("reboot", null);
        push("message", null);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginSendsThePushTokenEvenWhenFetchingItFails() throws Exception {
        // As in a new process: no token cached yet (fetching fails here: no Play services).
        ReflectionHelpers.<AtomicReference<String>>getStaticField(AS_FirebaseMessagingService.class, "pushToken").set(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] fetched = new String[1];
        // With fetching failing, the callback gets an empty string, not null.
        AS_FirebaseMessagingService.getPushToken(token -> fetched[0] = token);
        AppHost.waitFor(() -> fetched[0] != null);
        // No token then, and none cached, so the next call asks again.
        assertEquals("", fetched[0]);
        // The failed fetch is not cached, so a later call asks Firebase again.
        assertNull(ReflectionHelpers.<AtomicReference<String>>getStaticField(AS_FirebaseMessagingService.class, "pushToken").get());
        int before = backend.events("login").size();
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText("9000000002");
        login.findViewById(R.id.llSubmit).performClick();
        AppHost.waitFor(() -> backend.events("login").size() > before);
        // Login still goes through and sends the empty token as FCMID.
        assertEquals("", backend.events("login").get(before).get("FCMID"));
    }

    @Test
    public void deviceReportCommandsAreSentWithTheImei() throws Exception {
        // A sticky battery broadcast, level 57 and plugged by USB, gives the battery report values
        // to read back.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        int before = backend.events("mdmDevice").size();
        for (String key : new String[]{"battery", "buildinfo"}) {
            // Addressed to the app's own package so the app's receiver gets each report command.
            app.sendBroadcast(new Intent("com.dravezo.busattendantps.COMMON_ACTION")
                    .setPackage(app.getPackageName()).putExtra("key", key).putExtra("imei", "356938035643809"));
        }
        AppHost.waitFor(() -> backend.events("mdmDevice").size() == before + 2);
        // The two reports are sent at once and may arrive in either order.
        List<Map<String, Object>> sent = backend.events("mdmDevice").subList(before, before + 2);
        assertEquals("356938035643809", sent.get(0).get("IMEI"));
        // Each report is picked out by the "Key" in its JSON body, since the order is not fixed.
        String battery = (String) sent.stream().filter(e -> ((String) e.get("Body")).contains("\"Key\":\"battery\"")).findFirst().get().get("Body");
        assertTrue(battery, battery.contains("\"BatteryLevel\":57") && battery.contains("\"ChargingMode\":\"USB\""));
        String build = (String) sent.stream().filter(e -> ((String) e.get("Body")).contains("\"Key\":\"buildinfo\"")).findFirst().get().get("Body");
        assertTrue(build, build.contains("\"Key\":\"buildinfo\"") && build.contains("\"Model\":\"" + android.os.Build.MODEL + "\""));
    }

    @Test
    public void locationHeartbeatStartedAtLoginSendsTheFix() throws Exception {
        // Location permission is granted before login, so the heartbeat service is allowed to
        // receive location updates.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.<AssignedRouteActivity>login("9000000002");
        // Robolectric only records the start request, so the service is built from that intent and
        // its start command run by hand.
        Intent started = shadowOf(app).getAllStartedServices().stream().filter(intent ->
                intent.getComponent().getClassName().equals(MDMLocationMonitorService.class.getName())).findFirst().get();
        Robolectric.buildService(MDMLocationMonitorService.class, started).create().startCommand(0, 1);

        // The count is read after the service starts, so only updates sent for the simulated
        // locations are checked.
        int before = backend.events("mdmLocation").size();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(12.9716, 77.5946));
        AppHost.waitFor(() -> backend.events("mdmLocation").size() > before);
        shadowOf(locations).simulateLocation(fix(12.98, 77.6));
        // A second location, then 1000 ms of app clock, must still leave exactly one new event,
        // carrying the first location's coordinates and the device IMEI.
        AppHost.run(1000);
        List<Map<String, Object>> sent = backend.events("mdmLocation");
        assertEquals(before + 1, sent.size());
        assertEquals(AppConstants.getIMEI(app), sent.get(before).get("IMEINumber"));
        assertEquals(12.9716, (Double) sent.get(before).get("Latitude"), 1e-6);
        assertEquals(77.5946, (Double) sent.get(before).get("Longitude"), 1e-6);
    }

    private static Location fix(double latitude, double longitude) {
        // A GPS location stamped with the current wall-clock time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void accessibilityServiceBringsTheAppBackFromBlockedWindows() throws Exception {
        WindowChangeDetectingService service = Robolectric.buildService(WindowChangeDetectingService.class).create().get();
        // onServiceConnected is protected, so it is called through reflection to set the service
        // up as the system would.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // During a call, even the app's own window starts nothing, and the call status is stored
        // as 1.
        audio.setMode(AudioManager.MODE_IN_CALL);
        service.onAccessibilityEvent(window(app.getPackageName(), LoginActivity.class.getName()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, callStatus());

        audio.setMode(AudioManager.MODE_NORMAL);
        // Outside a call, a foreign app's window brings the login screen back and stores call
        // status 0.
        service.onAccessibilityEvent(window("com.android.chrome", "com.google.android.apps.chrome.Main"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, callStatus());

        // Once a last screen is remembered, that screen is brought to the front instead of the
        // login screen.
        AttendantApp.getInstance().lastTaskid = new Intent(app, AssignedRouteActivity.class);
        service.onAccessibilityEvent(window("com.whatsapp", "com.whatsapp.Main"));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignedRouteActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // An installed dialer lets only its own package through, not others sharing its first segments.
        ComponentName dialer = new ComponentName("com.google.android.dialer", "com.google.android.dialer.DialtactsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
        // The package shares its first segments with the installed dialer but is still blocked.
        service.onAccessibilityEvent(window("com.google.android.youtube", "com.google.android.youtube.HomeActivity"));
        assertEquals(AssignedRouteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the flag off, a foreign window is left alone.
        WindowChangeDetectingService.isEnabled = false;
        service.onAccessibilityEvent(window("com.facebook.katana", "com.facebook.katana.LoginActivity"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private AccessibilityEvent window(String packageName, String className) {
        // Registers an activity for the package so the package manager knows it as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, className));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(className);
        return event;
    }

    private int callStatus() {
        // The call status the app stores in the "launcher" preferences; -1 means it was never
        // written.
        return app.getSharedPreferences("launcher", 0).getInt("incomingcallstatus", -1);
    }

    @Test
    public void phoneStateBroadcastsKeepTheCallStatus() throws Exception {
        // Receivers run on the main looper, so each state is awaited: RINGING stores 1 and IDLE
        // stores 0.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "RINGING"));
        AppHost.waitFor(() -> callStatus() == 1);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "IDLE"));
        AppHost.waitFor(() -> callStatus() == 0);
    }

    @Test
    public void overlayGrantStartsTheStatusBarBlocker() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clears services started while the login screen was set up, so only one started by the
        // result is seen.
        shadowOf(app).clearStartedServices();
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, no service starts and the user is told why by toast.
        shadowOf(login).callOnActivityResult(LoginActivity.OVERLAY_PERMISSION_REQ_CODE, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("User can access system settings without this permission!", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the status-bar blocker service is started.
        shadowOf(login).callOnActivityResult(LoginActivity.OVERLAY_PERMISSION_REQ_CODE, Activity.RESULT_OK, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DisableStatusBarService.class.getName(), started.getComponent().getClassName());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        ServiceController<DisableStatusBarService> blocker = Robolectric.buildService(DisableStatusBarService.class, started).create();
        // Creating the service adds its overlay view to the window manager as an application
        // overlay; destroying it removes the view.
        assertTrue(windows.getViews().contains(blocker.get().oView));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) blocker.get().oView.getLayoutParams()).type);
        blocker.destroy();
        assertFalse(windows.getViews().contains(blocker.get().oView));

        // The system refuses the strip (drawing over other apps withdrawn): stopping must not crash.
        IWindowSession session = ReflectionHelpers.getStaticField(ShadowWindowManagerGlobal.class, "windowSession");
        // A proxy window session answers every addToDisplay call with ADD_PERMISSION_DENIED and
        // passes other calls to the real session, so the overlay is refused; create and destroy
        // must then finish without an exception.
        ReflectionHelpers.setStaticField(ShadowWindowManagerGlobal.class, "windowSession", Proxy.newProxyInstance(
                IWindowSession.class.getClassLoader(), new Class<?>[]{IWindowSession.class}, (proxy, method, args) ->
                        method.getName().startsWith("addToDisplay") ? WindowManagerGlobal.ADD_PERMISSION_DENIED : method.invoke(session, args)));
        try {
            Robolectric.buildService(DisableStatusBarService.class, started).create().destroy();
        } finally {
            // The real session is put back even if the service throws, so later tests get normal
            // windows.
            ReflectionHelpers.setStaticField(ShadowWindowManagerGlobal.class, "windowSession", session);
        }
    }

    @Test
    public void statusBarCollapsingGoesOnAfterTheTimerRunsOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Finishing the login screen's countdown must start it again, so status-bar collapsing
        // never stops.
        shadowOf(ReflectionHelpers.<CountDownTimer>getField(login, "countDownTimer")).invokeFinish();
        assertTrue(shadowOf(ReflectionHelpers.<CountDownTimer>getField(login, "countDownTimer")).hasStarted());
    }

    @Test
    public void keepAliveAlarmArmsItself30sLater() {
        // Read before the alarm is armed, so the trigger time can be checked against it within
        // 1000 ms.
        long now = System.currentTimeMillis();
        // One receive must arm exactly one RTC_WAKEUP alarm about 30000 ms later.
        new AlarmBroadCastReceiver().onReceive(app, new Intent(app, AlarmBroadCastReceiver.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertEquals(1, armed.size());
        assertEquals(AlarmManager.RTC_WAKEUP, armed.get(0).getType());
        assertEquals(now + 30000, armed.get(0).getTriggerAtMs(), 1000);
        // When it fires, it arms itself again.
        alarms.fireAlarm(armed.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void uncaughtExceptionIsLoggedToErrorLogBeforeTheProcessEnds() throws Exception {
        // Setting up a screen installs ExceptionHandler as the default handler, with the screen's
        // name recorded.
        Robolectric.buildActivity(LoginActivity.class).setup();
        int[] exitStatus = {-1};
        // Records the status of System.exit and throws to stop the exit; checkPermission allows
        // all else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception is uncaught on its own thread, so the default handler gets it.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom on the bus");
            });
            crashing.start();
            crashing.join();
        } finally {
            // The security manager is removed even if the thread fails, so no later exit is
            // blocked.
            System.setSecurityManager(null);
        }
        // The handler exits with status 10 and kills the process.
        assertEquals(10, exitStatus[0]);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The last ERRORLOG row must name the login screen and hold the exception's message.
        try (Cursor rows = new DBController(app).getReadableDatabase().rawQuery("select SCREENNAME, ERROR from ERRORLOG", null)) {
            assertTrue(rows.moveToLast());
            assertEquals(LoginActivity.class.getName(), rows.getString(0));
            assertTrue(rows.getString(1).contains("boom on the bus"));
        }
    }
}
