/*
 * Turns each broadcast with a "key" extra into a device-status report and posts it to the server.
 * getReport builds the object for that key. onReceive wraps it with the "imei" extra and the key
 * into a JSON body {IMEINumber, Key, Data} and sends it asynchronously through
 * insertMdMDeviceData. A missing or unknown key sends nothing. Exceptions raised while building
 * the report or request are passed to AppCrashHandler, and so are network failures, so neither
 * escapes onReceive.
 */
package com.dravezo.busattendantps;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.pojo.AS_BatteryStatus;
import com.dravezo.busattendantps.pojo.AS_Bluetooth_Status;
import com.dravezo.busattendantps.pojo.AS_Build_Info;
import com.dravezo.busattendantps.pojo.AS_Device_Configuration;
import com.dravezo.busattendantps.pojo.AS_NetworkStatus;
import com.dravezo.busattendantps.pojo.AS_Wifi_Status;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers the device-report commands pushed to the device (COMMON_ACTION with a "key"): gathers
 * the asked state into its pojo and sends it with the IMEI to insert-mdm-device-data.
 */
public class LauncherBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String sKey = intent.getStringExtra("key");
            Object oReport = getReport(context, sKey);
            // getReport returns null only for keys it does not handle, so no request is made for
            // them.
            if (oReport == null) {
                return;
            }
            JsonObject oBody = new JsonObject();
            oBody.addProperty("IMEINumber", intent.getStringExtra("imei"));
            oBody.addProperty("Key", sKey);
            // Gson turns the report's fields into a JSON tree. For "brightness" the report is
            // already a JsonObject and is nested as it is.
            oBody.add("Data", new Gson().toJsonTree(oReport));
            RequestBody oRequestBody = RequestBody.create(oBody.toString(), MediaType.parse("application/json"));
            // enqueue returns at once, so onReceive finishes before the reply arrives. A reply
            // with an HTTP error status comes to onResponse, which ignores it. Only transport
            // failures reach onFailure.
            RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).insertMdMDeviceData(oRequestBody)
                    .enqueue(new Callback<ResponseModelBlank>() {
                        @Override
                        public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                            AppCrashHandler.handle(new Exception(t));
                        }
                    });
        } catch (Exception e) {
            // Catches what getReport throws, such as SettingNotFoundException from the brightness
            // read, as well as runtime errors from the system services.
            AppCrashHandler.handle(e);
        }
    }

    private Object getReport(Context context, String sKey) throws Exception {
        // String.valueOf turns a null key into "null", which falls to default instead of throwing
        // from a switch on null.
        switch (String.valueOf(sKey)) {
            case "brightness":
                JsonObject oBrightness = new JsonObject();
                // getInt without a default throws SettingNotFoundException when the setting is
                // absent. onReceive catches it.
                oBrightness.addProperty("Brightness", Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
                return oBrightness;
            case "buildinfo":
                AS_Build_Info oBuild = new AS_Build_Info();
                oBuild.setProduct(Build.PRODUCT);
                oBuild.setBoard(Build.BOARD);
                oBuild.setBootloader(Build.BOOTLOADER);
                oBuild.setBuildNumber(Build.DISPLAY);
                oBuild.setDevice(Build.DEVICE);
                oBuild.setID(Build.ID);
                oBuild.setHardware(Build.HARDWARE);
                oBuild.setManufacturer(Build.MANUFACTURER);
                oBuild.setModel(Build.MODEL);
                oBuild.setBaseOS(Build.VERSION.RELEASE);
                oBuild.setAPILevel(String.valueOf(Build.VERSION.SDK_INT));
                oBuild.setSecurityPatchDate(Build.VERSION.SECURITY_PATCH);
                oBuild.setKernelVersion(System.getProperty("os.version"));
                return oBuild;
            case "battery":
                // Registering a null receiver only returns the last sticky battery intent; it
                // registers nothing.
                Intent oBattery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                AS_BatteryStatus oStatus = new AS_BatteryStatus();
                int iPlugged = oBattery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // Plugged values other than AC or USB give "None" as the mode. Charging below is
                // still "true" for any non-zero value.
                oStatus.setChargingMode(iPlugged == BatteryManager.BATTERY_PLUGGED_AC ? "AC" : iPlugged == BatteryManager.BATTERY_PLUGGED_USB ? "USB" : "None");
                // This is the raw level extra, not scaled by EXTRA_SCALE. It is -1 when the extra
                // is absent.
                oStatus.setBatteryLevel(oBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
                // Health is sent as BatteryManager's numeric code in text form.
                oStatus.setHealth(String.valueOf(oBattery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
                // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
                oStatus.setTemperature(oBattery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
                oStatus.setCharging(String.valueOf(iPlugged != 0));
                // The extra is in millivolts, so 4200 becomes 4.2 volts.
                oStatus.setVoltage(oBattery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f);
                return oStatus;
            case "network":
                TelephonyManager oTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                AS_NetworkStatus oNetwork = new AS_NetworkStatus();
                // This IMEI comes from Common, not from the intent extra used in the request body.
                oNetwork.setIMEINumber(new Common(context).getIMEI());
                oNetwork.setNetworkOperatorName(oTelephony.getNetworkOperatorName());
                oNetwork.setOperatorName(oTelephony.getSimOperatorName());
                // Phone type, SIM state and data activity are TelephonyManager's integer codes,
                // sent as text.
                oNetwork.setPhoneType(String.valueOf(oTelephony.getPhoneType()));
                oNetwork.setSIMStatus(String.valueOf(oTelephony.getSimState()));
                oNetwork.setDataActivity(String.valueOf(oTelephony.getDataActivity()));
                return oNetwork;
            case "wifi":
                // The Wi-Fi service is taken from the application context.
                WifiManager oWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo oWifiInfo = oWifiManager.getConnectionInfo();
                AS_Wifi_Status oWifi = new AS_Wifi_Status();
                oWifi.setWifiEnabled(String.valueOf(oWifiManager.isWifiEnabled()));
                oWifi.setMACAddress(oWifiInfo.getMacAddress());
                oWifi.setBSSID(oWifiInfo.getBSSID());
                // The SSID is sent exactly as WifiInfo returns it.
                oWifi.setWifiNetworkName(oWifiInfo.getSSID());
                oWifi.setRssi(oWifiInfo.getRssi());
                return oWifi;
            case "bluetooth":
                // A null adapter means the device has no Bluetooth. Enabled is then "false" and
                // address and name stay unset.
                BluetoothAdapter oAdapter = BluetoothAdapter.getDefaultAdapter();
                AS_Bluetooth_Status oBluetooth = new AS_Bluetooth_Status();
                oBluetooth.setBluetoothEnabled(String.valueOf(oAdapter != null && oAdapter.isEnabled()));
                if (oAdapter != null) {
                    oBluetooth.setAddress(oAdapter.getAddress());
                    oBluetooth.setName(oAdapter.getName());
                }
                return oBluetooth;
            case "deviceconfig":
                Configuration oConfig = context.getResources().getConfiguration();
                DisplayMetrics oMetrics = context.getResources().getDisplayMetrics();
                AS_Device_Configuration oDevice = new AS_Device_Configuration();
                oDevice.setTimeZone(TimeZone.getDefault().getID());
                oDevice.setDisplayCountry(oConfig.locale.getDisplayCountry());
                oDevice.setDisplayLanguage(oConfig.locale.getDisplayLanguage());
                // Any orientation other than landscape, including undefined, is reported as
                // "Portrait".
                oDevice.setOrientation(oConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait");
                // mnc and mcc are the integer codes the configuration holds.
                oDevice.setMobileNetworkCode(oConfig.mnc);
                oDevice.setMobileCountryCode(oConfig.mcc);
                oDevice.setFontScale(oConfig.fontScale);
                // Width and height are the current display metrics in pixels.
                oDevice.setDensityDpi(oMetrics.densityDpi);
                oDevice.setScreenWidth(oMetrics.widthPixels);
                oDevice.setScreenHeight(oMetrics.heightPixels);
                // Every direction other than RTL is reported as "LTR".
                oDevice.setLayoutDirection(oConfig.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL ? "RTL" : "LTR");
                return oDevice;
            default:
                // A null return tells onReceive to send nothing.
                return null;
        }
    }
}
