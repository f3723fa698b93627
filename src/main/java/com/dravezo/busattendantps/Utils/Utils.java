package com.dravezo.busattendantps.Utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device and file helpers: the AES initialisation vector, device identity, the accessibility
 * setting, and the files of app storage and assets.
 */
public class Utils {

    /**
     * The 16-byte initialisation vector of AesUtil.
     */
    public static String getDravezoMapping() {
        return "dravezo-busattnd";
    }

    /**
     * An id made from the build fields, the same for every start on one device.
     */
    public static String getUniquePsuedoID(Context context) {
        String sBuild = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(sBuild.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceName() {
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> service) {
        String sEnabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (sEnabled == null) {
            return false;
        }
        ComponentName oExpected = new ComponentName(context, service);
        for (String sName : sEnabled.split(":")) {
            if (oExpected.equals(ComponentName.unflattenFromString(sName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text of a file in app storage, or "" when it is missing or unreadable.
     */
    public static String getInternalFile(String fileName, Context context) {
        File oFile = new File(context.getFilesDir(), fileName);
        if (!oFile.exists()) {
            return "";
        }
        try (InputStream oIn = new FileInputStream(oFile)) {
            return readAll(oIn);
        } catch (IOException e) {
            AppCrashHandler.handle(e);
            return "";
        }
    }

    public static void saveInternalFile(String fileName, String data, Context context) {
        try (FileOutputStream oOut = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            oOut.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppCrashHandler.handle(e);
        }
    }

    /**
     * The text of a bundled asset, or "" when it cannot be read.
     */
    public static String loadData(Context context, String fileName) {
        try (InputStream oIn = context.getAssets().open(fileName)) {
            return readAll(oIn);
        } catch (IOException e) {
            AppCrashHandler.handle(e);
            return "";
        }
    }

    private static String readAll(InputStream oIn) throws IOException {
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int iRead;
        while ((iRead = oIn.read(buffer)) != -1) {
            oOut.write(buffer, 0, iRead);
        }
        return new String(oOut.toByteArray(), StandardCharsets.UTF_8);
    }
}
