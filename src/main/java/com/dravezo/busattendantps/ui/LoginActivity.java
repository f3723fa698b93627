/*
 * Runs the login screen of a bus-attendant app. Once the privacy-policy dialog is accepted, it
 * requests runtime permissions. The submit button then starts a chain of asynchronous Retrofit
 * calls: it logs in with the mobile number, device ID and push token, uploads stored offline
 * location points and, when the server allows it, edited stoppages, and then opens the bus, school
 * or assigned-route screen. Every step after login reads and finally launches the oIntent field,
 * which saveDataOnLocal fills from the login response, so the steps must run in that order. On
 * each resume the exit password is refreshed, at most once every 15 seconds. A nested AsyncTask
 * downloads an APK and hands it to the system installer only when the archive carries this app's
 * own package name.
 */
package com.dravezo.busattendantps.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravezo.busattendantps.ASCustomProgressDialog;
import com.dravezo.busattendantps.AS_FirebaseMessagingService;
import com.dravezo.busattendantps.App.WindowChangeDetectingService;
import com.dravezo.busattendantps.DBController;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.LauncherBroadCastReceiver;
import com.dravezo.busattendantps.MDMLocationMonitorService;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.Utils.StaticConstants;
import com.dravezo.busattendantps.Utils.Utils;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityLoginBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.ApkModel;
import com.dravezo.busattendantps.model.AssignRouteResponseModel;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.PasswordModel;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Progress dialog shared by the login chain, the APK download and sendErrorLog. Each
     * showProgressDialog call puts a new instance here, so only the most recent dialog can be
     * dismissed through this field.
     */
    @SuppressLint("SdCardPath")
    ProgressDialog oProgressDialog;
    /**
     * curVersion is read from the installed package in onCreate and stays 0 if that lookup fails.
     * newVersion is parsed from the server reply in checkNewVersion, and a download starts only
     * when it is strictly greater than curVersion.
     */
    int curVersion, newVersion;
    /**
     * Preferences file named "launcher". It is assigned near the end of onCreate, which still
     * works for the submit listener because a click can only be handled after onCreate has
     * returned.
     */
    SharedPreferences oSPLauncher;
    /**
     * Built by saveDataOnLocal from the login data and then read by every later step of the chain.
     * The last step retargets it with setClass and starts it, so all login extras reach the next
     * screen. It is null until a login succeeds.
     */
    Intent oIntent;
    String sMobileNumber;
    /**
     * Main-thread handler that posts the delayed re-enabling of the window-change service after
     * location permission requests.
     */
    Handler mHandler = new Handler();
    /**
     * Set to true just before the package installer is launched. Permission flows and the next
     * onResume set it back to false, so while true it marks a pause this screen caused itself.
     */
    boolean isIntendedToPause = false;
    /**
     * Request code that onActivityResult matches for the result of the overlay-permission settings
     * screen.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 4545;
    /**
     * Time in milliseconds of the last successful exit-password fetch. The value 0 means no fetch
     * has succeeded yet, which forces a fetch on the first onResume.
     */
    private long lastExitPasswordUpdateTime = 0;
    private long lastActivityCameBackTime = 0;
    /**
     * Set to true when the exit button opens the password dialog, and set back to false when that
     * dialog is cancelled.
     */
    boolean bTaskList = false;
    private ActivityLoginBinding binding;
    /**
     * Filter holding the single common action string; it is built here but not registered anywhere
     * in this class.
     */
    private IntentFilter filter;

    /**
     * Filled asynchronously by the push-token callback registered in onCreate. A login sent before
     * that callback fires carries the empty string.
     */
    String fcmToken = "";
    LauncherBroadCastReceiver launcherBroadCastReceiver = new LauncherBroadCastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setName(LoginActivity.class.getName());
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Replaces the process-wide default handler, so an uncaught exception on any thread goes
        // to an ExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // The policy dialog comes first. Permissions are requested only from its accept callback,
        // and declining the policy finishes this activity.
        showDialogWithPolicy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(null);
        }
        // A number passed in by the launching intent overwrites the saved one, so the field below
        // is pre-filled with it.
        if (getIntent() != null && getIntent().getStringExtra("mobilenumber") != null) {
            SecurePreferences.savePreferences(getApplicationContext(), "mobile_no", getIntent().getStringExtra("mobilenumber"));
        }
        sMobileNumber = SecurePreferences.getStringPreference(getApplicationContext(), "mobile_no");
        if (sMobileNumber.length() > 0) {
            binding.etMobileNumber.setText(sMobileNumber);
        }
        // The exit password is read from preferences at click time, so the dialog compares against
        // whatever value the latest login or getExitPassword stored.
        binding.llExit.setOnClickListener((view) -> {
            bTaskList = true;
            showExitDialogbox(SecurePreferences.getStringPreference(getApplicationContext(), "exit_password"));
        });

        Typeface MyFont = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");
        AppConstants.setFont(binding.llMainLogin, MyFont);
        Typeface tfKanit = Typeface.createFromAsset(getAssets(), "samarn.ttf");
        binding.tvCompanyName.setTypeface(tfKanit);
        try {
            // The version code is used for the on-screen label and for the update comparison. On
            // failure the exception goes to the local log and the label shows 0.
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e);
        }
        binding.tvVersion.setText("ver. " + String.valueOf(curVersion));

        // Validates the field and the network before marking the launcher as logged in.
        // continueLogin repeats both checks because checkNewVersion can also call it directly.
        binding.llSubmit.setOnClickListener((view) -> {
            if (binding.etMobileNumber.getText().toString().trim().length() == 0) {
                showToast("Please enter mobile number");
                return;
            }
            if (!isNetworkConnected()) {
                showToast("Internet connectivity is not available");
                return;
            }

            // commit writes synchronously, so the "islogin" flag is stored before the login
            // request is sent.
            oSPLauncher.edit().putString("islogin", "y").commit();
            continueLogin();
        });
        // The lambda stores the token whenever it arrives; nothing in this class waits for it
        // before a login.
        AS_FirebaseMessagingService.getPushToken(token -> fcmToken = token);
        oSPLauncher = getSharedPreferences("launcher", MODE_PRIVATE);
        filter = new IntentFilter();
        filter.addAction("com.dravezo.busattendantps.COMMON_ACTION");
    }

    /**
     * Walks the running services reported by ActivityManager and matches on the fully qualified
     * class name. It returns false when nothing matches, including when the list is empty. From
     * Android O onward the system lists only the caller's own services, which still covers the
     * location service checked here because it is in this app's package.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server for the latest APK version. A larger number saves the typed mobile number,
     * logs both versions to Crashlytics and downloads the returned file. An equal or smaller
     * number goes straight on to continueLogin. For example, an installed version 41 with a server
     * version of 42 downloads, while a server version of 41 logs in. A 503 shows the unavailable
     * text; any other non-200 code is shown and appended to the local log.
     */
    private void checkNewVersion() {
        Call<ApkModel> oCall = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).getAppVersion();
        oCall.enqueue(new Callback<ApkModel>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<ApkModel> call, Response<ApkModel> response) {
                if (response.code() == 200) {
                    final ApkModel oResponse = response.body();
                    if (oResponse != null) {
                        if (oResponse.getSuccess()) {
                            newVersion = Integer.parseInt(oResponse.getData().getVersion());
                            if (newVersion > curVersion) {
                                SecurePreferences.savePreferences(getApplicationContext(), "mobile_no", binding.etMobileNumber.getText().toString());
                                logMsg(Utils.getDeviceName() + ": CVersion: " + String.valueOf(curVersion) + " NVersion:" + String.valueOf(newVersion));
                                new DownloadFileFromURL().execute(oResponse.getData().getApkFile());
                            } else {
                                continueLogin();
                            }
                        } else {
                            showToast(oResponse.getMessage());
                        }
                    }
                } else if (response.code() == 503) {
                    showToast(getString(R.string.service_temporarily_unavailable));
                } else {
                    showToast(response.message());
                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApkModel> call, Throwable t) {
                showToast(t.getMessage());
                AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + t.getMessage());
            }
        });
    }

    /**
     * Starts the login chain. It validates input and network, shows the progress dialog, and sends
     * the trimmed number, the device ID from AppConstants.getIMEI and the current fcmToken. Each
     * failure branch in the callback hides the dialog. On success the dialog stays visible while
     * saveDataOnLocal and the later steps continue.
     */
    private void continueLogin() {
        if (binding.etMobileNumber.getText().toString().trim().length() == 0) {
            showToast("Please enter mobile number");
            return;
        }
        if (!isNetworkConnected()) {
            Toast.makeText(LoginActivity.this, "Internet connectivity is not available", Toast.LENGTH_LONG).show();
            return;
        }
        sMobileNumber = binding.etMobileNumber.getText().toString().trim();
        showProgressDialog();

        Call<LoginModel> oCall = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).loginUser(sMobileNumber, AppConstants.getIMEI(getApplicationContext()), fcmToken);
        oCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                try {
                    if (response.code() == 200) {
                        final LoginModel oResponse = response.body();
                        if (oResponse != null) {
                            if (oResponse.getSuccess()) {
                                // The server's date must be the same calendar day as the device's
                                // date. Otherwise login stops here, before any token or password
                                // is stored.
                                if (!checkDate(oResponse.getData().getDate())) {
                                    hideProgressDialog();
                                    showToast("Device date has been changed, please contact administrator immediately");
                                    return;
                                }
                                // The tokens, exit password and full login data (as JSON) are
                                // stored before the next steps run, because those steps read the
                                // token back through AppConstants.getToken.
                                SecurePreferences.savePreferences(getApplicationContext(), "mobile_no", binding.etMobileNumber.getText().toString().trim());
                                SecurePreferences.savePreferences(getApplicationContext(), "exit_password", oResponse.getData().getExitPasswordForLauncher());
                                SecurePreferences.savePreferences(getApplicationContext(), "token", oResponse.getData().getTokenModel().getToken());
                                SecurePreferences.savePreferences(getApplicationContext(), "refreshToken", oResponse.getData().getTokenModel().getRefreshToken());
                                SecurePreferences.savePreferences(getApplicationContext(), "login_model", new Gson().toJson(oResponse.getData()));
                                // Starts the location monitor only when it is not already listed
                                // as running. A repeat login therefore does not send the service a
                                // second start command.
                                if (!isMyServiceRunning(MDMLocationMonitorService.class)) {
                                    Intent oLocationServiceIntent = new Intent(LoginActivity.this, MDMLocationMonitorService.class);
                                    startService(oLocationServiceIntent);
                                }
                                saveDataOnLocal(oResponse.getData());
                            } else {
                                hideProgressDialog();
                                showToast(oResponse.getMessage());
                            }
                        }
                    } else {
                        hideProgressDialog();
                        showToast(response.message());
                        AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                hideProgressDialog();
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Copies the two attendance flags into StaticConstants and stores "islongcode" in preferences.
     * It then fills oIntent with the server's flags under fixed extra keys and hands it to
     * pushGPRSPoints. Any exception hides the dialog and goes to AppCrashHandler.
     */
    private void saveDataOnLocal(final LoginModel.Data oResponse) {
        try {

            StaticConstants.AllowAttendanceFromCheckbox = oResponse.getAllowAttendanceFromCheckbox();
            StaticConstants.AllowAttendanceFromNFC = oResponse.getAllowAttendanceFromNFC();

            SecurePreferences.savePreferences(getApplicationContext(), "islongcode", oResponse.getIsLongcode());

            oIntent = new Intent();
            oIntent.putExtra("islongcode", oResponse.getIsLongcode());
            oIntent.putExtra("istypedistancemessage", oResponse.getIsTypeDistanceMessage());
            oIntent.putExtra("istypesms2", oResponse.getIsTypeSMS2());
            oIntent.putExtra("istypesms3", oResponse.getIsTypeSMS3());
            oIntent.putExtra("istypeindividualsms", oResponse.getIsTypeIndividualSMS());
            oIntent.putExtra("istypegroupsms", oResponse.getIsTypeGroupSMS());
            oIntent.putExtra("smsservicedisablemessage", oResponse.getSMSServiceDisableMessage());
            oIntent.putExtra("AllowAttendanceFromCheckbox", oResponse.getAllowAttendanceFromCheckbox());
            oIntent.putExtra("AllowAttendanceFromNFC", oResponse.getAllowAttendanceFromNFC());

            oIntent.putExtra("isstoppageupdatable", oResponse.getIsStoppageUpdatable());
            oIntent.putExtra("issms", oResponse.getIsSMS());
            oIntent.putExtra("isphone", oResponse.getIsPhone());
            oIntent.putExtra("isWhatsApp", oResponse.getIsWhatsApp());
            // Takes the mobile number from the field, trimmed, matching the value just saved as
            // "mobile_no".
            oIntent.putExtra("mobilenumber", binding.etMobileNumber.getText().toString().trim());
            oIntent.putExtra("OfflineLatlongSMSFrequency", oResponse.getOfflineLatlongSMSFrequency());
            oIntent.putExtra("Longcode", oResponse.getLongcode());
            oIntent.putExtra("GPSInterval", oResponse.getGPSInterval());
            // "busresponse" carries the data object's toString text, not the Gson JSON saved
            // earlier under "login_model".
            oIntent.putExtra("busresponse", oResponse.toString());
            oIntent.putExtra("driverid", oResponse.getDriverID());
            oIntent.putExtra("isBusMenu", oResponse.getIsBusMenu());
            oIntent.putExtra("BusOperatorID", oResponse.getBusOperatorID());
            oIntent.putExtra("AllowVideoRecording", oResponse.getAllowVideoRecording());
            oIntent.putExtra("isNotification", oResponse.getIsNotification());
            oIntent.putExtra("isTypeSMS2MobileNofication", oResponse.getIsTypeSMS2MobileNofication());
            oIntent.putExtra("isTypeSMS3MobileNofication", oResponse.getIsTypeSMS3MobileNofication());


            // pushGPRSPoints only queues its request. logUser therefore runs straight after the
            // upload is queued, not after it completes.
            pushGPRSPoints(oIntent);
            logUser(Utils.getUniquePsuedoID(this), binding.etMobileNumber.getText().toString().trim(), "" + oResponse.getDriverID() + oResponse.getBusOperatorID());
        } catch (Exception e) {
            hideProgressDialog();
            AppCrashHandler.handle(e);
        }
    }

    /**
     * Uploads the offline location points as a JSON body, authorised with the saved token. On
     * success it deletes both local location tables and blanks the route keys. It then branches on
     * "isstoppageupdatable": "y" (in any letter case) uploads stoppages next, and any other value
     * discards the local stoppage and added-route data and goes on to sendErrorLogSkip.
     */
    private void pushGPRSPoints(final Intent oIntent) {
        try {
            final DBController oDBC = new DBController(LoginActivity.this);
            RetrofitAPI oRetroAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            // The body is the toString text of the database result, so getOffLineLocationPoints
            // must produce something whose text form is the JSON the endpoint expects.
            @SuppressLint("WrongConstant") RequestBody oRequestBody = RequestBody.create(oDBC.getOffLineLocationPoints().toString(), MediaType.parse("application/json"));
            Call<ResponseModelBlank> oCall = oRetroAPI.postOfflineLog(AppConstants.getToken(getApplicationContext()), oRequestBody);
            oCall.enqueue(new Callback<ResponseModelBlank>() {
                @SuppressLint("WrongConstant")

                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    try {

                        if (response.code() == 200) {
                            ResponseModelBlank oResponse = response.body();
                            if (oResponse != null) {
                                if (oResponse.getSuccess()) {
                                    // Local rows are deleted only after the server reports
                                    // success, so a failed upload keeps them for the next login.
                                    oDBC.deleteData();//Delete GPRS Location Data
                                    oDBC.deleteAllOfflineLocationPoints();
                                    SharedPreferences oSPAddRoute = getSharedPreferences("addroute", MODE_PRIVATE);
                                    SharedPreferences.Editor oEditor = oSPAddRoute.edit();
                                    // Each route key is set to an empty string rather than
                                    // removed, so later readers get "" instead of a missing entry.
                                    oEditor.putString("routeadded", "");
                                    oEditor.putString("splitroute", "");
                                    oEditor.putString("isback", "");
                                    oEditor.putString("transactionrouteid", "");
                                    oEditor.commit();
                                    // Reads the field, which is the same object as the parameter,
                                    // because saveDataOnLocal passes its own field into this
                                    // method.
                                    if (LoginActivity.this.oIntent.getExtras().getString("isstoppageupdatable").equalsIgnoreCase("y")) {
                                        sendUpdatedStoppages(oIntent);
                                    } else {
                                        oDBC.deleteStoppageData();
                                        oDBC.deleteAddRouteData();
                                        sendErrorLogSkip(oIntent);
                                    }
                                } else {
                                    hideProgressDialog();
                                    showToast(oResponse.getMessage());
                                }
                            } else {
                                // A 200 reply with an empty body ends the chain here, with only
                                // the dialog hidden and no message.
                                hideProgressDialog();
                            }
                        } else {
                            hideProgressDialog();
                            showToast(response.message());
                            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                        }
                    } catch (Exception e) {
                        hideProgressDialog();
                        AppCrashHandler.handle(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hideProgressDialog();
            AppCrashHandler.handle(e);
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e);
        }
    }

    /**
     * Uploads the final stoppage data from the local database. The stoppage and added-route tables
     * are cleared and the chain continues only when the server reports success. Any other outcome
     * hides the dialog and keeps the data for the next login.
     */
    private void sendUpdatedStoppages(final Intent oIntent) {
        try {
            final DBController oDBC = new DBController(LoginActivity.this);
            RetrofitAPI oRetroAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            @SuppressLint("WrongConstant") RequestBody oRequestBody = RequestBody.create(oDBC.retrieveFinalStoppageData().toString(), MediaType.parse("application/json"));
            Call<ResponseModelBlank> oCall = oRetroAPI.postStoppages(AppConstants.getToken(getApplicationContext()), oRequestBody);
            oCall.enqueue(new Callback<ResponseModelBlank>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    try {

                        if (response.code() == 200) {
                            ResponseModelBlank oResponse = response.body();
                            if (oResponse != null) {
                                if (oResponse.getSuccess()) {
                                    oDBC.deleteStoppageData();//Delete Stoppages Data
                                    oDBC.deleteAddRouteData();
                                    sendErrorLogSkip(oIntent);
                                } else {
                                    hideProgressDialog();
                                    showToast(oResponse.getMessage());
                                }
                            } else {
                                hideProgressDialog();
                            }
                        } else {
                            hideProgressDialog();
                            showToast(response.message());
                            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                        }
                    } catch (Exception e) {
                        AppCrashHandler.handle(e);
                        hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    showToast(t.getMessage());
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            AppCrashHandler.handle(e);
            hideProgressDialog();
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e);
        }
    }

    /**
     * Chooses the next screen without uploading the error log. When "isBusMenu" is "n" (in any
     * letter case), it fetches the driver's routes using a bus model with ID 0 and the login's
     * operator ID. Otherwise it hides the dialog and opens BusActivity with every login extra.
     */
    private void sendErrorLogSkip(final Intent oIntent) {
        if (this.oIntent.getStringExtra("isBusMenu").equalsIgnoreCase("n")) {
            BusModel oBusModel = new BusModel();
            oBusModel.setBusID(Long.valueOf(0));
            // getLongExtra returns the default 0 when the extra is missing or was not stored as a
            // long.
            oBusModel.setBusOperatorID(this.oIntent.getLongExtra("BusOperatorID", 0));
            getAssignedRoutes(this.oIntent.getLongExtra("driverid", 0), oBusModel);
        } else {
            hideProgressDialog();
            this.oIntent.setClass(LoginActivity.this, BusActivity.class);
            // Calling finish after startActivity removes the login screen from the back stack.
            startActivity(oIntent);
            finish();
        }
    }

    /**
     * Routes like sendErrorLogSkip, but first posts the error log for this number and device ID to
     * the offline-log endpoint. The local copy is deleted only when the server accepts it. The
     * dialog is dismissed on any reply, and a network failure appears as a toast with the error
     * message.
     */
    private void sendErrorLog(final Intent oIntent) {
        final DBController oDBC = new DBController(LoginActivity.this);
        try {
            RetrofitAPI oRetroAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            @SuppressLint("WrongConstant") RequestBody oRequestBody = RequestBody.create(oDBC.getErrorLog(binding.etMobileNumber.getText().toString(), AppConstants.getIMEI(getApplicationContext())).toString(), MediaType.parse("application/json"));
            Call<ResponseModelBlank> oCall = oRetroAPI.postOfflineLog(AppConstants.getToken(getApplicationContext()), oRequestBody);
            oCall.enqueue(new Callback<ResponseModelBlank>() {
                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    if (oProgressDialog != null && oProgressDialog.isShowing()) {
                        oProgressDialog.dismiss();
                    }
                    try {
                        ResponseModelBlank oResponse = response.body();
                        if (oResponse != null) {
                            if (oResponse.getSuccess()) {
                                // The error log is deleted before navigation, so a crash while
                                // starting the next screen does not resend it.
                                oDBC.deleteErrorLog();//Delete Error Logs after successful push
                                if (LoginActivity.this.oIntent.getStringExtra("isBusMenu").equalsIgnoreCase("n")) {
                                    BusModel oBusModel = new BusModel();
                                    oBusModel.setBusID(Long.valueOf(0));
                                    oBusModel.setBusOperatorID(LoginActivity.this.oIntent.getLongExtra("BusOperatorID", 0));
                                    getAssignedRoutes(LoginActivity.this.oIntent.getLongExtra("driverid", 0), oBusModel);
                                } else {
                                    LoginActivity.this.oIntent.setClass(LoginActivity.this, BusActivity.class);
                                    startActivity(oIntent);
                                    finish();
                                }
                            } else {
                                showToast(oResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        AppCrashHandler.handle(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    showToast(t.getMessage());
                }
            });
        } catch (Exception e) {
            AppCrashHandler.handle(e);
            if (oProgressDialog != null && oProgressDialog.isShowing()) {
                oProgressDialog.dismiss();
            }
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e);
        }
    }

    /**
     * Requests the routes assigned to this driver for the current time of day. On success, a
     * non-blank message in the data opens SchoolActivity; otherwise AssignedRouteActivity receives
     * the route data. Both screens get the bus model, and the login screen is closed.
     */
    private void getAssignedRoutes(Long iDriverId, final BusModel oBusModel) {
        // Keeps the second space-separated token of the formatted date-time, so the server
        // receives only the time part and not the date.
        String sTime = AppConstants.getCurrentDateTimeWithoutMilli().split(" ")[1];
        Call<AssignRouteResponseModel> oCall = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).getDriverRoutes(AppConstants.getToken(getApplicationContext()), iDriverId, sTime);
        oCall.enqueue(new Callback<AssignRouteResponseModel>() {
            @Override
            public void onResponse(Call<AssignRouteResponseModel> call, Response<AssignRouteResponseModel> response) {
                try {
                    if (response.code() == 200) {
                        final AssignRouteResponseModel oResponse = response.body();
                        if (oResponse != null) {
                            if (oResponse.getSuccess()) {
                                hideProgressDialog();
                                if (!oResponse.getData().getMessage().trim().isEmpty()) {
                                    oIntent.setClass(LoginActivity.this, SchoolActivity.class);
                                    oIntent.putExtra("busobject", oBusModel);
                                    // The back-button label follows the login's bus-menu flag: "n"
                                    // gives "Login" and any other value gives "Bus".
                                    if (oIntent.getStringExtra("isBusMenu").equalsIgnoreCase("n")) {
                                        oIntent.putExtra("backbuttontitle", "Login");
                                    } else {
                                        oIntent.putExtra("backbuttontitle", "Bus");
                                    }
                                    startActivity(oIntent);
                                    finish();
                                } else {
                                    oIntent.setClass(LoginActivity.this, AssignedRouteActivity.class);
                                    oIntent.putExtra("busobject", oBusModel);
                                    oIntent.putExtra("assignedroutedata", oResponse.getData());
                                    oIntent.putExtra("backbuttontitle", "Login");
                                    startActivity(oIntent);
                                    finish();
                                }
                            } else {
                                showToast(oResponse.getMessage());
                                hideProgressDialog();
                            }
                        } else {
                            hideProgressDialog();
                        }
                    } else {
                        hideProgressDialog();
                        showToast(response.message());
                        AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                    }
                } catch (Exception e) {
                    AppCrashHandler.handle(e);
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<AssignRouteResponseModel> call, Throwable t) {
                showToast(t.getMessage());
                hideProgressDialog();
            }
        });
    }

    /**
     * Returns true only when the server date and the device date are the same day in yyyy-MM-dd
     * form. Both strings parse to midnight, so the time of day is ignored, and a difference of
     * even one day returns false.
     */
    private boolean checkDate(String date) {
        String sCurDate = AppConstants.getCurrentDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date oDate, oCurDate;
        oDate = new Date();
        oCurDate = new Date();
        try {
            oDate = sdf.parse(date);
            oCurDate = sdf.parse(sCurDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oCurDate.compareTo(oDate) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by back or an outside touch, so only its two
     * buttons close it. OK compares the typed text exactly against sPwd, with no trimming or case
     * folding. On a match it closes the dialog, calls expandNotificationBarforTimer with 5000 and
     * turns off the window-change service through its static flag. On a mismatch the dialog stays
     * open with a toast.
     */
    private void showExitDialogbox(final String sPwd) {
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_exitdialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        final EditText oETDialogPassword = mDialog.findViewById(R.id.etDialogPassword);
        LinearLayout okButton = mDialog.findViewById(R.id.llDialogOk);
        LinearLayout cancelButton = mDialog.findViewById(R.id.llDialogCancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (oETDialogPassword.getText().toString().contentEquals(sPwd)) {
                        try {
                            mDialog.dismiss();
                            expandNotificationBarforTimer(5000);
                            WindowChangeDetectingService.isEnabled = false;
                        } catch (Exception e) {
                            Log.wtf(TAG, "<><> System Exit + " + e.toString());
                        }
                    } else {
                        showToast("Please enter valid password");
                    }
                } catch (Exception e) {
                    showToast("Error: " + e);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bTaskList = false;
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Shows the library's policy dialog with terms and privacy links and two explanatory lines.
     * Accept continues to GetPermissions, and cancel finishes this activity, so the app cannot be
     * used without accepting.
     */
    private void showDialogWithPolicy() {
        boolean showPoliceDialog = true;

        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(
                this,
                "https://portal.schoolbus.example/schoolbustracker/termsandcondition.html",
                "https://portal.schoolbus.example/schoolbustracker/privacypolicy.html");
        dialog.addPoliceLine("This app requires runtime/background location permission to provide real-time location updates of the school buses to parents. This is essential for ensuring the safety and efficiency of school transportation.\n" +
                "\n" +
                "We do not share your data with third parties. Your information is used solely for the intended purposes within the app.");

        dialog.addPoliceLine("All details about the use of data are available in our Privacy Policies, as well as all Terms of Service links below.");


        dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onAccept(boolean isFirstTime) {
                Log.e("LoginActivity", "Policies accepted");
                GetPermissions();
            }

            @Override
            public void onCancel() {
                Log.e("LoginActivity", "Policies not accepted");
                finish();
                //If your user declined your privacy policy
            }
        });
        if (showPoliceDialog) dialog.show();
    }

    /**
     * Collects each listed permission that is not yet granted and requests them all at once with
     * request code 1002. When every permission is already granted, nothing is requested.
     */
    private void GetPermissions() {
        final List permissionsList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.POST_NOTIFICATIONS);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED)
            permissionsList.add(android.Manifest.permission.BLUETOOTH_CONNECT);

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH) != PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.BLUETOOTH);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.ACCESS_NETWORK_STATE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
            Log.v(TAG, "Phone Permission issues");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
            Log.v(TAG, "CAMERA Permission issues");
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.NFC) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.NFC);
            Log.v(TAG, "NFC Permission issues");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.v(TAG, "WRITE_EXTERNAL_STORAGE Permission issues");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.v(TAG, "READ_EXTERNAL_STORAGE Permission issues");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_CONTACTS);
            Log.v(TAG, "READ_EXTERNAL_STORAGE Permission issues");
        }

        // Convert the List to a String Array
        String[] permissionsNeeded = new String[permissionsList.size()];
        // toArray fills the presized array and returns it; the cast is needed because the list is
        // declared raw.
        permissionsNeeded = (String[]) permissionsList.toArray(permissionsNeeded);

        // Call ActivityCompat#requestPermissions
        if (permissionsList.size() > 0) {
            // Runtime permission requests exist only from Android M onward, so older versions skip
            // the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissionsNeeded, 1002);
            }
        }
    }

    /**
     * Asks for background location. If coarse location is already granted, it requests
     * ACCESS_BACKGROUND_LOCATION alone, and only when that is missing. Otherwise it requests
     * coarse and background together. Both requests use code 1003.
     */
    private void requestLocationPermission() {
        boolean foregroundLocationApproved = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED;
        boolean backgroundPermissionApproved = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PERMISSION_GRANTED;

        Log.wtf(TAG, "Foreground Perm: " + foregroundLocationApproved);
        Log.wtf(TAG, "Background Perm: " + backgroundPermissionApproved);

        if (foregroundLocationApproved) {
            if (!backgroundPermissionApproved) {
                // Re-enables the window-change service and clears isIntendedToPause after 10000 ms
                // (10 seconds). This runs no matter what the result callback does, and that
                // callback also resets both immediately.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowChangeDetectingService.isEnabled = true;
                        isIntendedToPause = false;
                    }
                }, 10000);

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1003);
            }
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WindowChangeDetectingService.isEnabled = true;
                    isIntendedToPause = false;
                }
            }, 10000);

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1003);
        }
    }

    /**
     * Handles results from settings screens. For the overlay code it shows a toast when the
     * permission is still missing, or calls AppConstants.disableStatusBarNew when it is granted.
     * For 1234, returned from getPkgInstall, it re-enables the window-change service and moves on
     * to requestLocationPermission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.wtf(TAG, "<><> Request code " + requestCode + " Result Code " + resultCode);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(LoginActivity.this, "User can access system settings without this permission!", Toast.LENGTH_SHORT).show();
            } else {
                AppConstants.disableStatusBarNew(getApplicationContext());
            }
        }

        if (requestCode == 1234) {
            WindowChangeDetectingService.isEnabled = true;
            isIntendedToPause = false;
            requestLocationPermission();
        }
    }

    // stuff to open the system settings to grant the permission
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPkgInstall() {
        // Installing from unknown sources is a per-app permission from Android O onward. When it
        // is not yet granted, this opens that settings page for this package, and the result
        // returns to onActivityResult with code 1234.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {

                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))), 1234);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            Settings.canDrawOverlays(this);
        }

        // For 1003 the window-change service is re-enabled right away, and the current foreground
        // and background location states are logged without further action.
        if (requestCode == 1003) {
            WindowChangeDetectingService.isEnabled = true;
            isIntendedToPause = false;

            boolean foregroundLocationApproved = ActivityCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            boolean backgroundPermissionApproved = ActivityCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;

            Log.wtf(TAG, "Foreground Location Perm: " + foregroundLocationApproved);
            Log.wtf(TAG, "Background Location Perm: " + backgroundPermissionApproved);
        }
    }

    public void takeMeToAccesibilitySettings(Context context) {
        // Shows the accessibility prompt at most once. The "hasShownSettingsOnce" flag is saved as
        // soon as the dialog appears, so the prompt never returns even if the service is never
        // enabled. The dialog's only button opens the system accessibility settings.
        if (!SecurePreferences.getBooleanPreference(context, "hasShownSettingsOnce") && !Utils.isAccessibilityServiceEnabled(context, WindowChangeDetectingService.class)) {
            //Ask once for the accessibility service while it is not enabled
            new AlertDialog.Builder(context)
                    .setTitle("Allow Accessibility Settings for Ridewell")
                    .setMessage("Please allow accessibility setting with the name \"Ridewell\" in the setting. ")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            //Show the accessibility settings for user to turn it on
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();

            SecurePreferences.savePreferences(context, "hasShownSettingsOnce", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

        // Shows Google's resolution dialog when Play services need user action; the returned
        // boolean is not used here.
        checkPlayServices(this);

        // Refetches the exit password unless the last successful fetch is under 15 seconds old.
        // For example, a fetch at time T is skipped on a resume at T+10 s and repeated at T+20 s.
        if (lastExitPasswordUpdateTime == 0 || (System.currentTimeMillis() - lastExitPasswordUpdateTime > 15000)) {
            getExitPassword();
        }
        if (isIntendedToPause) {
            isIntendedToPause = false;
        }
    }

    /**
     * Fetches the current exit password. Only a successful reply updates both the timestamp and
     * "exit_password", so after a failure the next resume tries again.
     */
    private void getExitPassword() {
        if (!isNetworkConnected()) {
            Toast.makeText(LoginActivity.this, "Internet connectivity is not available", Toast.LENGTH_LONG).show();
            return;
        }
        Call<PasswordModel> oCall = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).getPassword();
        oCall.enqueue(new Callback<PasswordModel>() {
            @Override
            public void onResponse(Call<PasswordModel> call, Response<PasswordModel> response) {
                if (response.code() == 200) {
                    final PasswordModel oResponse = response.body();
                    if (oResponse != null) {
                        if (oResponse.getSuccess()) {
                            lastExitPasswordUpdateTime = System.currentTimeMillis();
                            SecurePreferences.savePreferences(getApplicationContext(), "exit_password", oResponse.getData().getPassword());
                        } else {
                            showToast(oResponse.getMessage());
                        }
                    }
                } else {
                    showToast(response.message());
                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                }
            }

            @Override
            public void onFailure(Call<PasswordModel> call, Throwable t) {
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Returns true only when Play services report SUCCESS. For an error the user can resolve, it
     * also shows Google's error dialog with request code 9000. It is static, so any activity can
     * pass itself in.
     */
    public static boolean checkPlayServices(Activity oActivity) {

        Log.wtf(TAG, "<><> 1");
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        Log.wtf(TAG, "<><> 2");
        int result = googleAPI.isGooglePlayServicesAvailable(oActivity);
        Log.wtf(TAG, "<><> 3 " + result);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(oActivity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        Log.wtf(TAG, "<><> 4");
        return true;
    }

    /**
     * Adds the message to the Crashlytics log that goes with the next crash report. Any exception
     * goes to AppCrashHandler instead of propagating.
     */
    private void logMsg(String msg) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(msg);

        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    /**
     * Only uniqueId reaches Crashlytics, set as the user ID.
     */
    private void logUser(String uniqueId, String sMobileNumber, String driverOperator) {
        FirebaseCrashlytics oFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        oFirebaseCrashlytics.setUserId(uniqueId);
    }

    /**
     * True only when the archive can be parsed and its package name equals this app's, so an APK
     * for another package never reaches the installer.
     */
    private boolean isPackageUpdate(File file) {
        PackageInfo oInfo = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return oInfo != null && getPackageName().equals(oInfo.packageName);
    }

    Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Creates a new dialog on each call and keeps only the latest one in oProgressDialog.
     */
    @Override
    public void showProgressDialog(){
        oProgressDialog = ASCustomProgressDialog.ctor(LoginActivity.this);
        oProgressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every branch of the chain can
     * call it unconditionally.
     */
    @Override
    public void hideProgressDialog(){
        if (oProgressDialog != null && oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }
    }

    /**
     * The empty body, with no call to super, means Back neither finishes nor leaves the login
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Downloads the APK at the given URL on a background thread into the app's private files
     * directory, showing the progress dialog meanwhile. Back on the main thread, it offers the
     * file to the package installer.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                oProgressDialog = ASCustomProgressDialog.ctor(LoginActivity.this);
                oProgressDialog.show();
            } catch (Exception ignored) {
                AppCrashHandler.handle(ignored);
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Any earlier copy is deleted first, so a download that fails early cannot leave an
            // old APK for onPostExecute to install.
            String sFileName = getFilesDir() + "/C_A_Launcher.apk";
            File oFile = new File(sFileName);
            if (oFile.exists()) {
                oFile.delete();
            }
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getContentLength returns -1 when the server sends no length, and the
                // completeness check below is skipped in that case.
                int lengthOfFile = conection.getContentLength();
                long total = 0;
                try (InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
                     OutputStream output = new FileOutputStream(sFileName)) {

                    byte data[] = new byte[1024];

                    // Copies in chunks of up to 1024 bytes, keeping a running total.
                    // Try-with-resources closes both streams even when a read throws.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
                // For example, a header of 5000000 bytes with only 4990000 received throws here.
                // The catch then deletes the partial file, so onPostExecute finds nothing to
                // install.
                if (lengthOfFile > 0 && total != lengthOfFile) {
                    throw new IOException("Incomplete download: " + total + " of " + lengthOfFile + " bytes");
                }

            } catch (Exception e) {
                if (oFile.exists()) {
                    oFile.delete();
                }
                Log.wtf(TAG, "<><> Error: " + e.getMessage());
                AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
            }
            // Always returns null, which is why onPostExecute rebuilds the path instead of using
            // its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                if (oProgressDialog != null && oProgressDialog.isShowing()) {
                    oProgressDialog.dismiss();
                }
                String sFileName = getFilesDir() + "/C_A_Launcher.apk";
                /** ==============INSTALL APK============**/
                File file = new File(sFileName);
                // The installer starts only for an existing file that passes isPackageUpdate. The
                // window-change service is switched off and the pause is marked as intended before
                // the screen is left.
                if (file.exists() && isPackageUpdate(file)) {
                    WindowChangeDetectingService.isEnabled = false;
                    isIntendedToPause = true;
                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setData(uriFromFile(getApplicationContext(), file));
                    // The read grant lets the installer open the FileProvider content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "installing", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "exception : " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                AppCrashHandler.handle(e);
            }
        }
    }
}
