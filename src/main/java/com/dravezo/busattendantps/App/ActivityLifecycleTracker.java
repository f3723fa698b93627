/*
 * Works out whether the app is on screen by counting started activities, and reports each change
 * between foreground and background to the callback once. onActivityStarted raises the count and
 * reports foreground on the first start after a background state. Two paths lead to background:
 * onActivityStopped when the count reaches zero, and onTrimMemory at the UI-hidden level. Both go
 * through goBackground, whose flag check stops the callback from firing twice.
 */
package com.dravezo.busattendantps.App;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Counts the started activities and tells the callback when the app goes to the background (the
 * last one stops, or the UI is hidden) and when it comes back.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface AppLifeCycleCallback {
        void onAppBackground();

        void onAppForeground();
    }

    private final AppLifeCycleCallback callback;
    private int startedActivities = 0;
    /**
     * Starts as true, so the first activity start reports foreground.
     */
    private boolean inBackground = true;

    public ActivityLifecycleTracker(AppLifeCycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (inBackground) {
            inBackground = false;
            callback.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Clamping to zero keeps the count usable if more stops than starts arrive. With the count
        // at 0, a stray stop would otherwise leave -1, and the next start would bring it only to
        // 0.
        if (startedActivities <= 0) {
            startedActivities = 0;
            goBackground();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN can arrive while the count is still positive. In that case the next activity
        // start still reports foreground, because inBackground is now true.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            goBackground();
        }
    }

    private void goBackground() {
        if (!inBackground) {
            inBackground = true;
            callback.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
