/*
 * Scans student QR codes with the camera and posts each decoded text to the attendance API, along
 * with the bus, school and route passed in by the launching intent and the last GPS fix stored in
 * the local database. onCreate swaps the inflated layout for a ZXingScannerView and registers this
 * activity as its result handler. onResume and onPause open and close the camera. After a result
 * is delivered the view stops scanning until resumeCameraPreview is called. So handleResult and
 * the response callbacks resume it once a scan is dealt with, either at once or when the user
 * dismisses an alert.
 */
package com.dravezo.busattendantps.QRScanner;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.DBController;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.model.StudentAttendantResponseModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    Intent oIntent;
    Common oCommon;
    DBController oDBC;
    private ZXingScannerView scannerView = null;
    BusModel oBus;
    SchoolModel oSchool;
    RouteModel oBusRoute;
    String driverRouteTransactionID;
    String driverId;
    private String TAG = "ScannerViewActivity";
    /**
     * Read once when the activity is constructed. It is compared with M because runtime camera
     * permission requests exist only from Android 6.0; earlier versions grant the permission at
     * install.
     */
    int currentApiVersion = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shown only briefly, since scannerView replaces it as the content view
        // further down in this method.
        setContentView(R.layout.activity_qr_scanner);
        oIntent = getIntent();
        oCommon = new Common(this);
        oDBC = new DBController(this);
        // If the launcher leaves out any of these three extras, the field stays null and building
        // the request in sendStudentAttendantData throws; its outer catch then reports the error
        // and resumes scanning.
        oBus = (BusModel) oIntent.getSerializableExtra("busobject");
        oSchool = (SchoolModel) oIntent.getSerializableExtra("schoolobject");
        oBusRoute = (RouteModel) oIntent.getSerializableExtra("routeobject");
        driverRouteTransactionID = oIntent.getStringExtra("DriverRouteTransactionID");
        driverId = oIntent.getStringExtra("driverId");
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // The request is asynchronous, so the scanner view below is built whether or not
            // permission has been granted yet.
            requestCameraPermission();
        }
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        scannerView.setActivated(true);
        scannerView.requestFocus();
        // Registering the activity routes every decoded code to handleResult.
        scannerView.setResultHandler(this);
    }

    private void requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is the value onRequestPermissionsResult checks before it rebuilds
            // the scanner view.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 101);
        }
    }


    // just  set the contentView to ScannerView in this method too; onResume, which follows the
    // answer, starts its camera
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scannerView = new ZXingScannerView(this);
            setContentView(scannerView);
            scannerView.setResultHandler(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on each resume and closed in onPause, so it is held only while the
        // activity is in the foreground.
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }



    @Override
    public void handleResult(Result rawResult) {
        String scanResult = rawResult.getText();
        // With no connection the scan is discarded, not queued. The preview resumes so the same
        // code can be scanned again once the device is online.
        if (isNetworkConnected()) {
            sendStudentAttendantData(scanResult);
        } else {
            showNoInternetMsg();
            scannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Sends one scanned code with the most recent location stored in the local database. When no
     * location is stored, the scan is dropped without any message and scanning resumes. Any
     * exception while building the request is passed to AppCrashHandler and also resumes scanning.
     */
    private void sendStudentAttendantData(String scanResult) {
        try {
            ContentValues values = oDBC.getLastLocation();
            if (values != null) {
                // Every callback branch and the outer catch call hideProgressDialog, so the dialog
                // does not stay on screen after a reply or an error.
                showProgressDialog();
                RetrofitAPI api = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
                String MobileNumber = SecurePreferences.getStringPreference(getApplicationContext(), "mobile_no");
                Call<StudentAttendantResponseModel> oResponseCall = api.sendStudentsAttendanceData(
                        AppConstants.getToken(this),
                        oBus.getBusOperatorID(),
                        MobileNumber,
                        oSchool.getSchoolID(),
                        oBusRoute.getRouteID(),
                        oBusRoute.getType(),
                        scanResult,
                        values.getAsDouble("Latitude"),
                        values.getAsDouble("Longitude"));
                oResponseCall.enqueue(new Callback<StudentAttendantResponseModel>() {
                    @Override
                    public void onResponse(Call<StudentAttendantResponseModel> call, Response<StudentAttendantResponseModel> response) {
                        // Only HTTP 200 is parsed. Any other status, including other 2xx codes,
                        // shows the HTTP reason phrase as a toast and writes it to the log.
                        if (response.code() == 200) {
                            hideProgressDialog();
                            try {
                                StudentAttendantResponseModel model = response.body();
                                if (model != null) {
                                    if (model.getSuccess() == true) {
                                        // A non-empty notify message takes priority: it appears in
                                        // a blocking alert with the beep_5 sound, and scanning
                                        // resumes only when the alert is dismissed. If getData()
                                        // or a message string is null, trim throws and the catch
                                        // below handles it.
                                        if (!model.getData().getNotifyMessage().trim().isEmpty()) {
                                            showAlertDialog(model.getData().getNotifyMessage());
                                            MediaPlayer beep = MediaPlayer.create(QRScannerActivity.this, R.raw.beep_5);
                                            // Each scan creates a new player, so releasing it on
                                            // completion frees that player after its single
                                            // playback.
                                            beep.setOnCompletionListener(MediaPlayer::release);
                                            beep.start();
                                        } else {
                                            // Without a notify message, a non-empty message is
                                            // shown in the same blocking alert, but no sound is
                                            // played.
                                            if (!model.getData().getMessage().trim().isEmpty()) {
                                                showAlertDialog(model.getData().getMessage());
                                            } else {
                                                // When both messages are blank the scan is a plain
                                                // success: beep_4 plays and the preview resumes at
                                                // once, with no dialog.
                                                MediaPlayer beep = MediaPlayer.create(QRScannerActivity.this, R.raw.beep_4);
                                                beep.setOnCompletionListener(MediaPlayer::release);
                                                beep.start();
                                                scannerView.resumeCameraPreview(QRScannerActivity.this);
                                            }
                                        }
                                    } else {
                                        // A false success flag shows the top-level message of the
                                        // response as a toast, not the nested data messages.
                                        hideProgressDialog();
                                        showToast(model.getMessage());
                                        scannerView.resumeCameraPreview(QRScannerActivity.this);
                                    }
                                }
                            } catch (Exception e) {
                                hideProgressDialog();
                                AppCrashHandler.handle(e);
                                // The log line records the HTTP reason phrase. The exception
                                // itself goes only to AppCrashHandler.
                                AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                                scannerView.resumeCameraPreview(QRScannerActivity.this);
                            }
                        } else {
                            hideProgressDialog();
                            showToast(response.message());
                            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                            scannerView.resumeCameraPreview(QRScannerActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentAttendantResponseModel> call, Throwable t) {
                        // Retrofit calls onFailure for network errors and for exceptions raised
                        // while creating the request or reading the response. The throwable's
                        // message is both shown and logged.
                        showToast(t.getMessage());
                        hideProgressDialog();
                        AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + t.getMessage());
                        scannerView.resumeCameraPreview(QRScannerActivity.this);
                    }
                });
            } else {
                scannerView.resumeCameraPreview(this);
            }
        } catch (Exception e) {
            hideProgressDialog();
            AppCrashHandler.handle(e);
            scannerView.resumeCameraPreview(this);
        }
    }

    /**
     * The alert cannot be cancelled, so Back or a touch outside does not close it. Only Ok resumes
     * the preview, which holds off the next scan until the attendant has acknowledged the message.
     */
    void showAlertDialog(String msg) {
        Log.i(TAG, "showAlertDialog " + msg);
        new AlertDialog.Builder(QRScannerActivity.this)
                .setCancelable(false)
                .setTitle("Alert!!!")
                .setMessage(msg)
                .setPositiveButton("Ok", (dialog, which) -> scannerView.resumeCameraPreview(QRScannerActivity.this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
