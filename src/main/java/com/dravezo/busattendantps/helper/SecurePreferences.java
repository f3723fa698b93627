package com.dravezo.busattendantps.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dravezo.busattendantps.Utils.AesUtil;

import java.nio.charset.StandardCharsets;

/**
 * Preferences of the logged-in session, kept in the "login" file (the one SplashScreenActivity
 * clears) with each value encrypted by AesUtil and stored as Base64.
 */
public class SecurePreferences {
    private static final String PREF_FILE = "login";

    private static SharedPreferences getPreferences(Context oContext) {
        return oContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context oContext, String sKey, String sValue) {
        byte[] bEncrypted = AesUtil.encrypt(String.valueOf(sValue).getBytes(StandardCharsets.UTF_8), null);
        if (bEncrypted != null) {
            getPreferences(oContext).edit().putString(sKey, Base64.encodeToString(bEncrypted, Base64.NO_WRAP)).commit();
        }
    }

    public static void savePreferences(Context oContext, String sKey, boolean bValue) {
        savePreferences(oContext, sKey, String.valueOf(bValue));
    }

    /**
     * The stored text, or "" when the key is missing or cannot be decrypted.
     */
    public static String getStringPreference(Context oContext, String sKey) {
        String sStored = getPreferences(oContext).getString(sKey, null);
        if (sStored == null) {
            return "";
        }
        try {
            byte[] bPlain = AesUtil.decrypt(Base64.decode(sStored, Base64.NO_WRAP), null);
            return bPlain == null ? "" : new String(bPlain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static boolean getBooleanPreference(Context oContext, String sKey) {
        return Boolean.parseBoolean(getStringPreference(oContext, sKey));
    }
}
