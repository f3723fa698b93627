package com.dravezo.busattendantps.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.DisableStatusBarService;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.model.LoginModel;
import com.google.gson.Gson;

/**
 * Static entry points for the screens; the formats and device helpers are those of Common, the
 * session values are what LoginActivity saved in SecurePreferences.
 */
public class AppConstants {

    public static String getCurrentDateTime() {
        return new Common(null).getCurrentDateTime();
    }

    public static String getCurrentDateTimeWithoutMilli() {
        return new Common(null).getCurrentDateTimeWithoutMilli();
    }

    public static String getCurrentDate() {
        return new Common(null).getCurrentDate();
    }

    /**
     * Stores a "date>>screen>>error" line in the ERRORLOG table; never throws, as it is called
     * from catch blocks on background threads.
     */
    public static void appendLog(Context oContext, String sErrorLogLine) {
        try {
            new Common(oContext).appendLog("Errorlog", sErrorLogLine);
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    public static String getIMEI(Context oContext) {
        return new Common(oContext).getIMEI();
    }

    public static void setFont(ViewGroup group, Typeface font) {
        new Common(null).setFont(group, font);
    }

    public static String getToken(Context oContext) {
        return SecurePreferences.getStringPreference(oContext, "token");
    }

    /**
     * The login answer saved by LoginActivity, or null when nobody has logged in.
     */
    public static LoginModel.Data getLoginModel(Context oContext) {
        String sJson = SecurePreferences.getStringPreference(oContext, "login_model");
        if (sJson.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(sJson, LoginModel.Data.class);
    }

    /**
     * Starts the service that lays the touch-taking strip over the status bar.
     */
    public static void disableStatusBarNew(Context oContext) {
        try {
            oContext.startService(new Intent(oContext, DisableStatusBarService.class));
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }
}
