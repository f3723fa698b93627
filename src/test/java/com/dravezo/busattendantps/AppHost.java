package com.dravezo.busattendantps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.ui.AssignedRouteActivity;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.dravezo.busattendantps.ui.MapLandingNewActivity;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import dalvik.system.CloseGuard;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Runs the app in Robolectric the way Android runs it: the manifest's providers first, the
 * backend stand-in on the port of the base_url setting, and each started activity created in turn.
 */
public final class AppHost {
    private static BackendStub backend;
    private static Application backendApp;
    private static boolean providersStarted;
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static {
        // The app's database code leaves cursors to the garbage collector; keep the leak reports
        // out of the test output.
        CloseGuard.setEnabled(false);
    }

    private AppHost() {
    }

    /**
     * Ends a test that opened screens: they install ExceptionHandler, which ends the process, and
     * their bring-to-front threads can still run after the test, when Robolectric has no activity
     * thread for them.
     */
    public static void endTest() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The backend stand-in, started from its seed for each test (each new application). */
    public static synchronized BackendStub backend() throws Exception {
        if (backendApp != app()) {
            stopBackend();
            backendApp = app();
        }
        // Another test run on this machine may hold the port for a while: wait for it.
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendStub.start(8089);
            } catch (java.net.BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        return backend;
    }

    /** Stops the stand-in; the next backend() starts it anew from its seed. */
    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** What Android does before Application.onCreate: start the manifest's providers. */
    public static void startProviders() {
        if (!providersStarted) {
            providersStarted = true;
            Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                    "com.dravezo.busattendantps.firebaseinitprovider");
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                    "com.dravezo.busattendantps.androidx-startup");
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the network run until the condition holds, at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for the given time of its clock. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Waits for the app to start an activity and returns that intent. */
    public static Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses and resumes a launched screen, as when the user comes back to it. */
    public static void comeBackTo(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** Follows the app to the next screen it starts. */
    public static <T extends Activity> T follow() throws Exception {
        return launch(nextStarted());
    }

    /** Clicks the view with the given id in the row at a position of a list. */
    public static void clickRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Logs in on the login screen with a mobile number and returns the screen that follows. */
    public static <T extends Activity> T login(String mobileNumber) throws Exception {
        backend();
        startProviders();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText(mobileNumber);
        login.findViewById(R.id.llSubmit).performClick();
        return follow();
    }

    /** Logs in as the attendant without a bus menu and opens the trip of the first assigned route. */
    public static MapLandingNewActivity openTrip() throws Exception {
        AssignedRouteActivity routes = login("9000000002");
        clickRow(routes.findViewById(R.id.lvAssignedRoute), 0, R.id.llMain);
        MapLandingNewActivity trip = follow();
        waitFor(() -> !SecurePreferences.getStringPreference(trip, "transactionrouteid").isEmpty());
        return trip;
    }

    /** The texts of the screen's visible text views, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow());
    }

    /** The texts of a dialog's or a screen's window. */
    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow());
    }

    private static List<String> texts(Window window) {
        List<String> texts = new ArrayList<>();
        collect(window.getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
