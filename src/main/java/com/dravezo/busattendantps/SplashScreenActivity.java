/*
 * Shows the splash layout and asks a Retrofit endpoint for the latest version code, then hands off
 * after a fixed delay. When the server version is higher than the installed versionCode, the
 * "login" preferences are cleared before continuing. Each branch of the response and failure
 * callbacks calls continueSplash. After 1.5 seconds that method either relaunches the Intent
 * stored in AttendantApp's lastTaskid or opens LoginActivity, carrying any mobilenumber extra
 * along. newAppVersion makes the same comparison over a plain URLConnection, reading a JSON body
 * with version and apkFile.
 */
package com.dravezo.busattendantps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.model.ApkModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.dravezo.busattendantps.ui.LoginActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity {
    private static final String TAG = "SplashScreenActivity";
    SharedPreferences oSPLauncher;
    /**
     * curVersion stays 0 if the package lookup fails, so any positive server version then counts
     * as newer.
     */
    int curVersion, newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setName(SplashScreenActivity.class.getName());
        setContentView(R.layout.activity_splash_screen);

        try {
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e);
        }

        checkNewVersion();
    }

    private void checkNewVersion() {

        RetrofitAPI fetchUser = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
        Call<ApkModel> call = fetchUser.getAppVersion();

        // Retrofit runs the call off the main thread and delivers these callbacks on the main
        // thread.
        call.enqueue(new Callback<ApkModel>() {
            @Override
            public void onResponse(Call<ApkModel> call, Response<ApkModel> response) {
                ApkModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getSuccess()) {

                        // The version arrives as a string. For example, "57" against an installed
                        // 56 takes the clearing branch, while "56" or lower goes straight on.
                        newVersion = Integer.parseInt(responseModel.getData().getVersion());
                        Log.d("@@@@", newVersion + "");
                        if (newVersion > curVersion) {
                            oSPLauncher = getSharedPreferences("login", 0);
                            // apply writes in the background. The "login" file is separate from
                            // the "launcher" file that continueSplash reads.
                            oSPLauncher.edit().clear().apply();
                            continueSplash();

                        } else {
                            continueSplash();
                        }

                    } else {
                        continueSplash();
                        // The toast comes after continueSplash. Navigation waits 1500 ms, so the
                        // message appears while the splash is still on screen.
                        showToast(responseModel.getMessage());
                    }

                } else {
                    // With no body (an error status), only a 503 produces a message; the splash
                    // still proceeds.
                    if (response.code() == 503) {
                        showToast(getString(R.string.service_temporarily_unavailable));
                    }
                    continueSplash();
                }
            }

            @Override
            public void onFailure(Call<ApkModel> call, Throwable t) {
                showToast(t.getMessage());
                continueSplash();

            }
        });

    }

    void continueSplash() {
        // The "launcher" preferences are read only for the islogin log line below, with "n" as the
        // default.
        oSPLauncher = getSharedPreferences("launcher", 0);
        // The delayed runnable runs on the thread that created this Handler, here the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                try {

                    Log.wtf(TAG, "<><> Installer isLogin " + oSPLauncher.getString("islogin", "n"));

                    //CODE FOR CONTINUATION LAST TASK
                    if (AttendantApp.getInstance().lastTaskid == null) {

                        Log.wtf(TAG, "<><> Installer isLogin IF part");

                        Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        if (getIntent() != null) {
                            i.putExtra("mobilenumber", getIntent().getStringExtra("mobilenumber"));
                        }
                        startActivity(i);
                        finish();

                    } else {

                        try {

                            // setFlags replaces whatever flags the stored Intent had.
                            // REORDER_TO_FRONT brings an existing instance of that activity
                            // forward instead of creating another.
                            AttendantApp.getInstance().lastTaskid.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                            AttendantApp.getInstance().lastTaskid.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            startActivity(AttendantApp.getInstance().lastTaskid);
                            finish();

                        } catch (Exception e) {

                            // If relaunching the stored Intent throws, fall back to the same
                            // LoginActivity start as when no Intent is stored.
                            Log.wtf(TAG, "<><> Installer isLogin IF part");
                            Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                            if (getIntent() != null) {
                                i.putExtra("mobilenumber", getIntent().getStringExtra("mobilenumber"));
                            }
                            startActivity(i);
                            finish();
                        }

                    }
                } catch (Exception exc) {
                    // An exception here is only printed, and no activity is started.
                    exc.printStackTrace();
                }
            }

        }, 1500);

    }


    /**
     * Background version check. doInBackground fetches the raw body, and onPostExecute parses it
     * on the main thread and compares versions.
     */
    private class newAppVersion extends AsyncTask<Void, Void, String> {

        private newAppVersion() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Void... params) {
            // Kept as the result when the connection or read fails. Being a bare number rather
            // than a JSON object, it fails parsing in onPostExecute and reaches the catch that
            // calls continueSplash.
            String sOutput = "1105";

            try {
                Log.wtf(TAG, "<><> get Version Info 1");

                URL oURL = new URL("https://api.busattendant.example/schoolbustracker/attendantAPK/attendant_launcher_with_exit_version_post_49.php");


                // The buffer starts at 50 bytes and grows as bytes are appended.
                ByteArrayBuffer oBAB = new ByteArrayBuffer(50);

                try {
                    URLConnection urlConnection = oURL.openConnection();
                    urlConnection.connect();

                    urlConnection.setConnectTimeout(60000);
                    urlConnection.setReadTimeout(60000);

                    InputStream oIS = urlConnection.getInputStream();
                    BufferedInputStream oBIS = new BufferedInputStream(oIS);


                    int iByte;
                    // Reads one byte at a time until end of stream; the buffered stream keeps this
                    // from hitting the socket for each byte.
                    while ((iByte = oBIS.read()) != -1) {
                        oBAB.append((byte) iByte);
                    }
                    Log.wtf(TAG, "<><> get Version Info 2 ");
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    sOutput = new String(oBAB.toByteArray());

                    try {
                        oIS.close();
                        oBIS.close();
                    } catch (Exception exc) {
                        Log.wtf(TAG, "<><> Error " + exc.toString());
                    }
                } catch (Exception e) {
                    Log.wtf(TAG, "<><> Error " + e.toString());
                }

                Log.wtf(TAG, "<><> Version info captured");
            } catch (Exception e1) {
                Log.wtf(TAG, "<><> Error " + e1.toString());
            }
            return sOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            int iCurrVersion = 0;
            try {
                PackageManager pm = getPackageManager();
                // The installed versionCode is looked up by package name and stays 0 if that
                // lookup throws.
                iCurrVersion = pm.getPackageInfo("com.dravezo.busattendantps", 0).versionCode;
            } catch (Exception e1) {
                Log.wtf(TAG, "<><> Curr Error " + e1.toString());
            }

            int iNewVersion = -1;
            String sNewApk = "";

            // An empty or whitespace-only body skips both the comparison and continueSplash.
            if (result.trim().length() != 0) {
                // Newlines are stripped before parsing.
                result = result.trim().replaceAll("\\n", "");
                try {

                    JSONObject oJOInput = new JSONObject(result);
                    iNewVersion = oJOInput.getInt("version");
                    sNewApk = oJOInput.getString("apkFile");
                    Log.wtf(TAG, "<><> Versions " + iCurrVersion + "<><>" + iNewVersion);
                    Log.wtf(TAG, "<><> New Apk " + sNewApk);

                    // A newer server version clears the "login" preferences first; either way
                    // continueSplash follows.
                    if (iNewVersion > iCurrVersion) {
                        oSPLauncher = getSharedPreferences("login", 0);
                        oSPLauncher.edit().clear().apply();
                        continueSplash();
                    } else {
                        continueSplash();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continueSplash();
                }
            }
        }
    }
}
