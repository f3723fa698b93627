/*
 * Application subclass that stores itself in a static field so other components, such as the
 * accessibility service, can reach its public fields through getInstance. On creation it sets up
 * crash handling, registers one lifecycle tracker for both activity and component callbacks, and
 * registers a broadcast receiver for one custom action. A two-thread pool is shared through
 * getExecutorService and shut down in onTerminate.
 */
package com.dravezo.busattendantps.App;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dravezo.busattendantps.LauncherBroadCastReceiver;
import com.dravezo.busattendantps.Utils.AppCrashHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttendantApp extends Application implements ActivityLifecycleTracker.AppLifeCycleCallback {
    private final static String TAG = "AttendantApp";
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static AttendantApp instance;
    public String currentActivityName;
    public int topTaskId = 0;
    /**
     * When non-null, the accessibility service relaunches this intent instead of opening
     * LoginActivity.
     */
    public Intent lastTaskid = null;
    /**
     * Created with the application object, so the two threads are available before onCreate runs.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(2);
    LauncherBroadCastReceiver launcherBroadCastReceiver = new LauncherBroadCastReceiver();
    private IntentFilter filter;

    public static AttendantApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Initialized before the receiver and tracker are registered.
        AppCrashHandler.initialize(this);

        filter = new IntentFilter();
        filter.addAction("com.dravezo.busattendantps.COMMON_ACTION");

        // The tracker receives this app as its AppLifeCycleCallback; both callback methods below
        // are empty.
        ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker(this);
        registerActivityLifecycleCallbacks(activityLifecycleTracker);
        registerComponentCallbacks(activityLifecycleTracker);

        this.registerReceiver(launcherBroadCastReceiver, filter);
        Log.e("CheckBroadCast", "-----registerReceiver");

    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            if (executorService != null) {
                // shutdownNow interrupts running tasks and discards queued ones.
                executorService.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }
}
