/*
 * Reports caught exceptions. Each one is printed, and if it has a message it is logged and sent to
 * Firebase Crashlytics, tagged with the mobile number saved in the login preferences. Any failure
 * during reporting is only printed, so handle never throws back to its caller.
 */
package com.dravezo.busattendantps.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravezo.busattendantps.App.AttendantApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppCrashHandler {
    private static final String TAG = AppCrashHandler.class.getSimpleName();

    public static void handle(Exception e) {
        try {
            e.printStackTrace();
            // An exception with a null message stops after printStackTrace and reaches neither
            // logcat nor Crashlytics.
            if (e.getMessage() != null) {
                Log.d(TAG, "handle() called with: e = [" + e.getMessage() + "]");
                try {
                    SharedPreferences oPreferences = AttendantApp.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
                    String mobile = oPreferences.getString("mobilenumber", "").trim();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setUserId(mobile);
                    crashlytics.log("AppCrash: " + e.getMessage());
                    crashlytics.setCustomKey("Stacktrace", Log.getStackTraceString(e));
                    crashlytics.setCustomKey("Launchtype", "busdeployment");
                    crashlytics.setCustomKey("Login", mobile);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public static void initialize(Context context) {
    }

    /**
     * The context is ignored; this overload only forwards to handle(e).
     */
    public static void handle(Context ctx, Exception e) {
        handle(e);
    }
}
