/*
 * Accessibility service that watches window-state changes and brings this app back to the front
 * when an activity matches a block rule and no allow rule. The rules come from an Accessibility
 * object parsed from JSON. It loads the cached internal file, or Utils.loadData's copy when the
 * cache is blank, and a downloaded copy replaces it once the service connects. Each event first
 * records whether a call is active in the "launcher" preferences. It then checks dialer and camera
 * packages, the allow rules and the block rules in a fixed order, and the first match decides.
 * takeAction relaunches AttendantApp's lastTaskid or LoginActivity, ignoring repeats within 1.5 s.
 */
package com.dravezo.busattendantps.App;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.Utils.Utils;
import com.dravezo.busattendantps.component.Accessibility;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class WindowChangeDetectingService extends AccessibilityService {
    private static final String TAG = WindowChangeDetectingService.class.getSimpleName();
    /**
     * Static switch read on each window change; when false, the event is dropped before the call
     * status is even written.
     */
    public static boolean isEnabled = true;
    private Gson gson = new Gson();
    /**
     * Null until onServiceConnected parses it; while null, activity events are logged and skipped
     * after the call status is written.
     */
    private Accessibility accessibility = null;
    private Common common;
    /**
     * Together with the next field, remembers the last component takeAction launched for and when;
     * a time of 0 means nothing has been launched yet.
     */
    private String lastComponentName = "";
    private long lastComponentExecutingTime = 0;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // common must exist before updateVersions runs, because the download uses its OkHttp
        // client.
        common = new Common(WindowChangeDetectingService.this);
        final AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only window-state changes are requested, though onAccessibilityEvent still checks the
        // type itself.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(info);
        try {
            // The cached copy takes precedence; when it is blank, the data Utils.loadData returns
            // under the same name is parsed instead. If anything in this block throws, the update
            // check below is skipped.
            String cachedJson = Utils.getInternalFile("accessibility.json", WindowChangeDetectingService.this);
            if (cachedJson.trim().isEmpty()) {
                accessibility = gson.fromJson(Utils.loadData(WindowChangeDetectingService.this, "accessibility.json"), Accessibility.class);
            } else {
                accessibility = gson.fromJson(cachedJson, Accessibility.class);
            }
            Log.e(TAG, "Accessibility: Loaded Name - " + accessibility.getName());
            Log.e(TAG, "Accessibility: Loaded Version - v" + accessibility.getVersion());
            Log.e(TAG, "Accessibility: Checking Update");
            // The download runs asynchronously, so the rules loaded above apply until it
            // completes.
            updateVersions();
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    public void updateVersions() {
        Request request = new Request.Builder().url("https://config.example/schoolbustracker/accessibility.json").build();

        // OkHttp delivers this callback on a background thread, so accessibility is replaced from
        // that thread while events read it on the main thread.
        common.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Accessibility: Download Error - " + e.getMessage());
                AppCrashHandler.handle(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "Accessibility: Download Ok");
                try {
                    // If the body does not parse or a version is not an integer, the catch below
                    // logs it and both the cache and the current rules stay unchanged.
                    String jsonData = response.body().string();
                    Accessibility newOne = gson.fromJson(jsonData, Accessibility.class);
                    // Both versions must be numeric, otherwise the download is rejected
                    Integer.parseInt(newOne.getVersion());
                    // The current rules must already be loaded; with accessibility null, this line
                    // throws and the download is dropped.
                    Integer.parseInt(accessibility.getVersion());
                    Log.e(TAG, "Accessibility: New Version Available v" + newOne.getVersion());
                    Log.e(TAG, "Accessibility: Updating Cache");
                    // Any download that passes the checks is cached and replaces the rules,
                    // whatever its version number. The raw JSON is saved, so the next connection
                    // starts from it.
                    Utils.saveInternalFile("accessibility.json", jsonData, WindowChangeDetectingService.this);
                    accessibility = newOne;
                } catch (Exception e) {
                    Log.e(TAG, "Accessibility: Read Error - " + e.getMessage());
                    AppCrashHandler.handle(e);
                }

            }
        });
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e(TAG, "..1.....................................");
        Log.e(TAG, "..1........onAccessibilityEvent:........" + event.getEventType());
        Log.e(TAG, "..1....................................");
        try {
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                if (!isEnabled) {
                    return;
                }
                // On every window change the call status is written synchronously with commit: 1
                // for the in-call, in-communication and ringtone audio modes, 0 for anything else.
                SharedPreferences launcherSharedprefs = getSharedPreferences("launcher", MODE_PRIVATE);
                AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int audioMode = audiomanager.getMode();
                if (AudioManager.MODE_IN_CALL == audioMode)
                    launcherSharedprefs.edit().putInt("incomingcallstatus", 1).commit();
                else if (AudioManager.MODE_IN_COMMUNICATION == audioMode)
                    launcherSharedprefs.edit().putInt("incomingcallstatus", 1).commit();
                else if (AudioManager.MODE_RINGTONE == audioMode)
                    launcherSharedprefs.edit().putInt("incomingcallstatus", 1).commit();
                else
                    launcherSharedprefs.edit().putInt("incomingcallstatus", 0).commit();
                // Without both a package and a class name, no component can be looked up.
                if (event.getPackageName() == null || event.getClassName() == null) {
                    return;
                }
                ComponentName componentName = new ComponentName(
                        event.getPackageName().toString(),
                        event.getClassName().toString()
                );
                // Only windows whose class is a declared activity are judged; dialogs and other
                // non-activity windows fail the lookup and pass through untouched.
                boolean isActivity = tryGetActivity(componentName) != null;
                if (isActivity) {
                    Log.i(TAG, componentName.flattenToShortString());

                    // The part before '/' is the package, cut to at most three dot segments. For
                    // example, "com.example.app.sub/.Main" gives "com.example.app.sub", and then
                    // "com.example.app". A package with fewer segments is kept whole. The
                    // component rules below match against this shortened name, not the class.
                    String componentNameStr = componentName.flattenToShortString().split("\\/")[0];
                    String[] segments = componentNameStr.split("\\.");
                    if (segments.length >= 3) {
                        componentNameStr = segments[0] + "." + segments[1] + "." + segments[2];
                    }
                    // The call status and activity lookup above still run when the rules failed to
                    // load.
                    if (accessibility == null) {
                        Log.e(TAG, "Accessibility: not loaded properly");
                        return;
                    }
                    // Dialer and camera apps are allowed by their full package name. Both lists
                    // are rebuilt from the package manager on every event.
                    if (getPackagesOfDialerApps(this).contains(componentName.getPackageName())
                            || getPackagesOfCameraApps(this).contains(componentName.getPackageName())) {
                        Log.e(TAG, componentName + " : allowed");
                        Log.e(TAG, componentName + " : allowed");
                        return;
                    }
                    // The allow rules on the full package are tried in the order contains, exact,
                    // startsWith, endsWith. Only exact ignores case. The first match returns
                    // without any action.
                    for (String contains : accessibility.getAllowedPackageName().getContains()) {
                        if (componentName.getPackageName().contains(contains)) {
                            Log.e(TAG, "P:" + componentName + " -Contains: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedPackageName().getExact()) {
                        if (componentName.getPackageName().equalsIgnoreCase(contains)) {
                            Log.e(TAG, "P:" + componentName + " -Equals: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedPackageName().getStartsWith()) {
                        if (componentName.getPackageName().startsWith(contains)) {
                            Log.e(TAG, "P:" + componentName + " -StartsWith: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedPackageName().getEndsWith()) {
                        if (componentName.getPackageName().endsWith(contains)) {
                            Log.e(TAG, "P:" + componentName + " -EndsWith: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    // The same four allow matchers, applied to the shortened name; for example, a
                    // startsWith entry "com.example" matches "com.example.app".
                    for (String contains : accessibility.getAllowedComponentName().getContains()) {
                        if (componentNameStr.contains(contains)) {
                            Log.e(TAG, "C:" + componentName + " -Contains: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedComponentName().getExact()) {
                        if (componentNameStr.equalsIgnoreCase(contains)) {
                            Log.e(TAG, "C:" + componentName + " -Equals: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedComponentName().getStartsWith()) {
                        if (componentNameStr.startsWith(contains)) {
                            Log.e(TAG, "C:" + componentName + " -StartsWith: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    for (String contains : accessibility.getAllowedComponentName().getEndsWith()) {
                        if (componentNameStr.endsWith(contains)) {
                            Log.e(TAG, "C:" + componentName + " -EndsWith: " + contains);
                            Log.e(TAG, componentName + " : allowed");
                            return;
                        }
                    }
                    // The block rules are reached only after every allow rule has failed, so a
                    // package that matches both lists is allowed. They use the same matching order
                    // as the allow rules.
                    for (String contains : accessibility.getPackageName().getContains()) {
                        if (componentName.getPackageName().contains(contains)) {
                            Log.e(TAG, "P:" + componentName + " -Contains: " + contains);
                            // takeAction receives ComponentName.toString(), the
                            // "ComponentInfo{pkg/cls}" form, and the debounce compares that
                            // string.
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getPackageName().getExact()) {
                        if (componentName.getPackageName().equalsIgnoreCase(contains)) {
                            Log.e(TAG, "P:" + componentName + " -Equals: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getPackageName().getStartsWith()) {
                        if (componentName.getPackageName().startsWith(contains)) {
                            Log.e(TAG, "P:" + componentName + " -StartsWith: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getPackageName().getEndsWith()) {
                        if (componentName.getPackageName().endsWith(contains)) {
                            Log.e(TAG, "P:" + componentName + " -EndsWith: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    // The block rules on the shortened name, tried last.
                    for (String contains : accessibility.getComponentName().getContains()) {
                        if (componentNameStr.contains(contains)) {
                            Log.e(TAG, "C:" + componentName + " -Contains: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getComponentName().getExact()) {
                        if (componentNameStr.equalsIgnoreCase(contains)) {
                            Log.e(TAG, "C:" + componentName + " -Equals: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getComponentName().getStartsWith()) {
                        if (componentNameStr.startsWith(contains)) {
                            Log.e(TAG, "C:" + componentName + " -StartsWith: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    for (String contains : accessibility.getComponentName().getEndsWith()) {
                        if (componentNameStr.endsWith(contains)) {
                            Log.e(TAG, "C:" + componentName + " -EndsWith: " + contains);
                            takeAction(componentName.toString());
                            return;
                        }
                    }
                    // No rule matched, so the activity is allowed by default.
                    Log.wtf(TAG, componentName + " : allowed");
                }
            }
        } catch (Exception e) {
            // Any exception while handling an event goes to AppCrashHandler, and the event is
            // dropped.
            AppCrashHandler.handle(e);
        }
    }

    private void takeAction(String componentName) {
        Log.e(TAG, "->Take Action");
        try {
            // Ignore repeated events for the same component within 1.5 s
            if (lastComponentExecutingTime != 0 && (System.currentTimeMillis() - lastComponentExecutingTime) < 1500 && componentName.equalsIgnoreCase(lastComponentName)) {
                Log.e(TAG, "->Too Early: " + componentName);
                Log.e(TAG, "->Too Early: " + String.valueOf((System.currentTimeMillis() - lastComponentExecutingTime)) + " ms");
                return;
            }
            lastComponentName = componentName;
            lastComponentExecutingTime = System.currentTimeMillis();
            if (AttendantApp.getInstance().lastTaskid != null) {
                // setFlags replaces any flags already on the shared intent, so repeated launches
                // keep the same flag set. NEW_TASK is needed because the launch starts from a
                // service context.
                AttendantApp.getInstance().lastTaskid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                AttendantApp.getInstance().lastTaskid.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                startActivity(AttendantApp.getInstance().lastTaskid);
            } else {
                // Fallback when no task intent is stored: LoginActivity is started through the
                // application context with the same flags.
                Intent intent = new Intent();
                intent.setClass(WindowChangeDetectingService.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                AttendantApp.getInstance().startActivity(intent);
            }
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    /**
     * Returns null when the package manager knows no activity by that name; this is how
     * non-activity windows are filtered out.
     */
    private ActivityInfo tryGetActivity(ComponentName componentName) {
        try {
            return getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Empty: the service gives no ongoing feedback that would need stopping.
     */
    @Override
    public void onInterrupt() {

    }

    /**
     * Packages that can handle ACTION_VIDEO_CAPTURE. Duplicates are not removed.
     */
    public List<String> getPackagesOfCameraApps(Context context) {
        List<String> packages = new ArrayList<String>();
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // One ResolveInfo is returned per matching activity, and only its package name is kept for
        // the exact membership check against the event's package.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (final ResolveInfo app : list) {
            packages.add(app.activityInfo.applicationInfo.packageName);
        }
        return packages;
    }

    /**
     * Same as getPackagesOfCameraApps, for packages that handle ACTION_DIAL.
     */
    public List<String> getPackagesOfDialerApps(Context context) {
        List<String> packages = new ArrayList<String>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // Dialer packages are gathered the same way, by querying activities that resolve
        // ACTION_DIAL.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (final ResolveInfo app : list) {
            packages.add(app.activityInfo.applicationInfo.packageName);
        }
        return packages;
    }
}
