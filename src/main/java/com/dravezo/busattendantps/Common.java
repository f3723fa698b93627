/*
 * Shared helper for the app's screens. It builds every service URL from one base string and runs
 * HTTP GET and POST requests, either on new threads or on OkHttp's async queue. Each result goes
 * back to a caller's Handler as a Message whose Bundle holds "response", plus "status" for
 * sendDataToServer. The date and time formatters feed appendLog, which splits a
 * "date>>screen>>error" line into an error row stored through DBController. Other helpers show
 * toasts, set fonts, read the device id and network state, and place a touch-absorbing window at
 * the top of the screen. The context, the optional handler and one OkHttpClient per instance are
 * shared state. executeGetMethod(String) and executeGetMethod1(String) need the handler from the
 * two-argument constructor.
 */
package com.dravezo.busattendantps;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dravezo.busattendantps.Utils.AppCrashHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class relies on deprecated platform and library calls, such as DefaultHttpClient,
 * NetworkInfo, getDeviceId and TYPE_SYSTEM_ERROR, so the warnings are suppressed for all of it.
 */
@SuppressWarnings("deprecation")
public class Common {
    /**
     * Static so the nested customViewGroup can log under the same tag as the outer class.
     */
    private static final String TAG = "Common";

    /**
     * Used for system services, toasts, inflating layouts, shared preferences and opening
     * DBController.
     */
    private final Context oContext; /// oContext - Application Context
    /**
     * Only the two-argument constructor sets this. The single-URL GET methods post to it, so with
     * the one-argument constructor they hit a null handler.
     */
    private Handler oHandler;
    /**
     * Base address. Every URL constant below is built by concatenating onto it.
     */
    public static final String sCompanyName = "https://attendant.busapp.example/";

    /**
     * Ends in "?" so callers can append query pairs directly, for example sMainURL + "a=1".
     */
    public static final String sMainURL = sCompanyName + "schoolbustracker/driver_services.php?";

    public static final String fetchLatestApkVersion = sCompanyName+"schoolbustracker/attendantAPK/attendant_launcher_with_exit_version_post_49.php";
    /**
     * Parent and login calls share the same endpoint as sMainURL. Only the parameters the caller
     * appends tell them apart.
     */
    public static final String sURLParent = sMainURL;
    public static final String sURLLogin = sMainURL;
    /**
     * The trailing "&" lets a caller append the next pair at once, so sURLSchool + "id=5" gives
     * "...driver_services.php?Retrieve=School&id=5".
     */
    public static final String sURLSchool = sMainURL + "Retrieve=School&";
    public static final String sURLBus = sMainURL + "Retrieve=Bus&";
    public static final String sURLBusRoute = sMainURL + "Retrieve=Routes&";
    /**
     * Remote copy of the accessibility settings. sAccessibilityFile is the local name the app
     * pairs with it.
     */
    public static final String sAccessibilityURL = sCompanyName + "schoolbustracker/accessibility.json";
    public static final String sAccessibilityFile = "accessibility.json";
    private final CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add("admin.busapp.example", "sha256/5uex52kIE1kyNuaprG47s40dwDoHYrVD1a7omBkQdfw=")
            .add("admin.busapp.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
            .add("admin.busapp.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
            .build();
    /**
     * One client per Common instance, reused by every OkHttp call in this class so they share its
     * connection pool and dispatcher threads.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();

    /**
     * The handler stays null, so use this only with methods that take their own Handler argument
     * or send no messages.
     */
    public Common(Context oContext) {
        this.oContext = oContext;
    }

    public Common(Context oContext, Handler oHandler) {
        this.oContext = oContext;
        this.oHandler = oHandler;
    }


    /**
     * Toast needs a Looper on the calling thread, so call this from the UI thread, not from the
     * network callbacks below.
     */
    public void showToastMessage(String sMessage) {
        Toast.makeText(oContext, sMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * The view is cast to TextView, so a Button or EditText works but any other view throws
     * ClassCastException. Whitespace-only text counts as blank, so "   " gives true.
     */
    public boolean isBlank(View v) {
        if (((TextView) v).getText().toString().trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives callers the same shared client so their requests use the same pool as this class.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /*
      * Below code is to get the IMEI Number of the device.
      * */
    public String getIMEI() {
        // Two placeholders are returned: "00000000001" when READ_PHONE_STATE is not granted, and
        // this value when the id is null or any exception, such as a SecurityException from
        // getDeviceId, is swallowed below.
        String mImeiNo = "00000000000";
        TelephonyManager telephonyManager = (TelephonyManager)
                oContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(oContext,
                    Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return "00000000001";
            }
            // getDeviceId is called twice, once for the null check and once for the value. An
            // exception from either call falls through to the default.
            if (telephonyManager.getDeviceId() != null) {
                mImeiNo = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }

        return mImeiNo;
    }


    /*
     * Below code is to check wether internet is enabled or not
     * */
    public boolean isNetworkConnected() {
        // Reports only the active default network. A network that is still connecting counts as
        // offline.
        ConnectivityManager connMgr = (ConnectivityManager)
                oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnline;
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // stops an exception in that case.
        isOnline = networkInfo != null && networkInfo.isConnected();
        return isOnline;
    }


    /*
     * Below Methods are used to process the output from the server for diffrent services
     * */
    public String getServerMessage(String sServerResponse) throws JSONException {
        // Parses the body as a JSON object and returns its "Message" field, so {"Message":"Saved"}
        // gives "Saved". A non-JSON body or a missing key throws JSONException to the caller.
        JSONObject oJSON = new JSONObject(sServerResponse);
        return oJSON.getString("Message");
    }

    /**
     * Runs a blocking Apache GET on a new thread and sends the body to oHandler under "response".
     * Any exception, including the one BasicResponseHandler throws for status 300 or above, sends
     * "" instead.
     */
    public void executeGetMethod1(final String sUrl) {

        new Thread() {
            public void run() {
                super.run();
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet get = new HttpGet(sUrl);

                Log.wtf(TAG, ">> start 1 " + sUrl);
                BasicResponseHandler rh = new BasicResponseHandler();
                try {

                    // BasicResponseHandler returns the entity as a String for status codes below
                    // 300 and throws an HttpResponseException otherwise.
                    String response = httpClient.execute(get, rh);
                    // sendMessage from this worker thread delivers the Message on the handler's
                    // own Looper thread, usually the UI thread.
                    Message mesg = oHandler.obtainMessage();
                    Bundle b = new Bundle();
                    Log.wtf(TAG, ">> Response : " + response);
                    b.putString("response", response);
                    mesg.setData(b);
                    oHandler.sendMessage(mesg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty "response" is the only failure signal, so the receiver cannot tell
                    // a failed call from an empty body.
                    Message mesg = oHandler.obtainMessage();
                    Bundle b = new Bundle();
                    Log.wtf(TAG, ">> Response : ");
                    b.putString("response", "");
                    mesg.setData(b);
                    oHandler.sendMessage(mesg);
                }
            }
        }.start();
    }

    /**
     * The request is enqueued on OkHttp's dispatcher, so the new thread only builds and enqueues
     * it. The callbacks run on OkHttp's threads and reach oHandler through its Looper. An HTTP
     * error status is not a failure here: the body of a 500 reply is passed on like any other.
     */
    public void executeGetMethod(final String sUrl) {

        new Thread() {
            public void run() {
                super.run();
                Request.Builder builder = new Request.Builder();
                builder.url(sUrl);
                final Request request = builder.build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Message mesg = oHandler.obtainMessage();
                        Bundle b = new Bundle();
                        Log.wtf(TAG, ">> Response : ");
                        b.putString("response", "");
                        mesg.setData(b);
                        oHandler.sendMessage(mesg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the try, so an IOException while reading leaves
                        // onResponse before the catch below can send the empty response. string()
                        // also closes the body.
                        String responseString = response.body().string();
                        try {
                            Message mesg = oHandler.obtainMessage();
                            Bundle b = new Bundle();
                            Log.wtf(TAG, ">> Response : " + responseString);
                            b.putString("response", responseString);
                            mesg.setData(b);
                            oHandler.sendMessage(mesg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message mesg = oHandler.obtainMessage();
                            Bundle b = new Bundle();
                            Log.wtf(TAG, ">> Response : ");
                            b.putString("response", "");
                            mesg.setData(b);
                            oHandler.sendMessage(mesg);
                        }
                    }
                });
            }
        }.start();

    }


    /**
     * Like executeGetMethod(String) but posts to the given handler, so it works with either
     * constructor. Every failure path is also written to the error table through appendLog.
     */
    public void executeGetMethod(final String sUrl, final Handler oH) {

        new Thread() {
            public void run() {
                super.run();
                try {
                    // Building the Request is inside the outer try because Request.Builder.url
                    // throws IllegalArgumentException for a malformed URL, which is handled by the
                    // catch at the end.
                    Log.wtf(TAG, sUrl);
                    Request.Builder builder = new Request.Builder();
                    builder.url(sUrl);
                    final Request request = builder.build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // appendLog splits on ">>" into date, screen and error. Here the
                            // screen part is the name of the anonymous Callback class, and only
                            // the text before any further ">>" in the message is kept.
                            appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                            e.printStackTrace();
                            Log.wtf(TAG, ">> Error : " + sUrl);
                            Message mesg = oH.obtainMessage();
                            Bundle b = new Bundle();
                            Log.wtf(TAG, ">> Response : ");
                            b.putString("response", "");
                            mesg.setData(b);
                            oH.sendMessage(mesg);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // As in the other GET, a read failure here escapes onResponse and no
                            // message reaches oH.
                            String responseString = response.body().string();
                            try {
                                Message mesg = oH.obtainMessage();
                                Bundle b = new Bundle();
                                Log.wtf(TAG, ">> Response : " + responseString);
                                b.putString("response", responseString);
                                mesg.setData(b);
                                oH.sendMessage(mesg);
                            } catch (Exception e) {
                                appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                                e.printStackTrace();
                                Log.wtf(TAG, ">> Error : " + sUrl);
                                Message mesg = oH.obtainMessage();
                                Bundle b = new Bundle();
                                Log.wtf(TAG, ">> Response : ");
                                b.putString("response", "");
                                mesg.setData(b);
                                oH.sendMessage(mesg);
                            }
                        }
                    });
                } catch (Exception e) {
                    // This catch covers only failures while building and enqueuing on this thread,
                    // for example a malformed URL. Network errors arrive later in onFailure.
                    AppCrashHandler.handle(e);
                    appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                    e.printStackTrace();
                    Log.wtf(TAG, ">> Error : " + sUrl);
                    Message mesg = oH.obtainMessage();
                    Bundle b = new Bundle();
                    Log.wtf(TAG, ">> Response : ");
                    b.putString("response", "");
                    mesg.setData(b);
                    oH.sendMessage(mesg);
                }
            }
        }.start();

    }


    /**
     * Each failure re-issues the same request with retry + 1 while retry is still 3 or less. A
     * first call with 0 makes up to five attempts (0 to 4); starting at 1 makes four. No message
     * is sent to the handler when the last attempt fails. On success the handler gets oCV under
     * "content", not the response body, so the body is only logged. An error status is a failure.
     */
    public void executeGetMethodT(final String sUrl, final int retry, final Handler oHandler, final ContentValues oCV) {
        // Runs on the caller's thread but only enqueues, so it returns at once. Retries are
        // started from OkHttp's callback thread, or, when building fails, recursively on this
        // thread.
        try {
            Log.wtf(TAG, sUrl);

            Request.Builder builder = new Request.Builder();
            builder.url(sUrl);
            final Request request = builder.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                    e.printStackTrace();
                    Log.wtf(TAG, ">> Error : " + sUrl);
                    // The retry uses the same URL, handler and ContentValues, so a success after
                    // retries still reports the original oCV.
                    if (retry <= 3) {
                        executeGetMethodT(sUrl, retry + 1, oHandler, oCV);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.wtf(TAG, "<><>-Server Response " + responseString);
                    if (!response.isSuccessful()) {
                        // Turning a non-2xx status into onFailure sends it down the same logging
                        // and retry path as a network error. The body was already read and logged
                        // above.
                        onFailure(call, new IOException(response.toString()));
                        return;
                    }
                    try {
                        Message mesg = oHandler.obtainMessage();
                        Bundle b = new Bundle();
                        // ContentValues is Parcelable, so the caller's own object can travel in
                        // the Bundle unchanged.
                        b.putParcelable("content", oCV);
                        mesg.setData(b);
                        oHandler.sendMessage(mesg);
                    } catch (Exception e) {
                        appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                        e.printStackTrace();
                        Log.wtf(TAG, ">> Error : " + sUrl);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous failure such as a malformed URL fails the same way on every retry, so
            // the recursion here stops only when the retry limit is reached.
            AppCrashHandler.handle(e);
            appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
            e.printStackTrace();
            Log.wtf(TAG, ">> Error : " + sUrl);
            if (retry <= 3) {
                executeGetMethodT(sUrl, retry + 1, oHandler, oCV);
            }
        }
    }

    /**
     * Uses HttpURLConnection on a new thread with a 60 s connect and 30 s read timeout. Only
     * status 200 yields a body. Any other status, such as 201 or 404, sends "" just like an
     * exception. The finally block disconnects whether or not the call succeeded.
     */
    public void executeGetMethod1(final String sURL, final Handler oH) {
        new Thread() {
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    super.run();
                    Log.wtf(TAG, ">> sURL : " + sURL);

                    Log.wtf(TAG, ">> start 1 " + sURL);
                    try {

                        URL url = new URL(sURL);
                        // This sets a process-wide system property, so it affects every later
                        // HttpURLConnection in the app, not just this request.
                        System.setProperty("http.keepAlive", "false");
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setConnectTimeout(60000);
                        urlConnection.setReadTimeout(30000);
                        urlConnection.connect();
                        // getResponseCode blocks until the status line arrives and is bounded by
                        // the read timeout.
                        int statusCode = urlConnection.getResponseCode();
                        String sResponse = "";
                        Log.wtf(TAG, "<><>-GET Response code " + statusCode);
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // readStream joins lines without separators, so a multi-line body
                            // arrives as one line.
                            sResponse = readStream(urlConnection.getInputStream());
                            Log.wtf(TAG, "<><>-GET Response  " + sResponse);
                        }


                        // Reached for every status. A non-200 status has left sResponse as "".
                        Message mesg = oH.obtainMessage();
                        Bundle b = new Bundle();
                        Log.wtf(TAG, ">> Response : " + sResponse);
                        b.putString("response", sResponse);
                        mesg.setData(b);
                        oH.sendMessage(mesg);
                    } catch (Exception e) {
                        appendLog("Errorlog", getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
                        e.printStackTrace();
                        Log.wtf(TAG, ">> Error : " + sURL);
                        Message mesg = oH.obtainMessage();
                        Bundle b = new Bundle();
                        Log.wtf(TAG, ">> Response : ");
                        b.putString("response", "");
                        mesg.setData(b);
                        oH.sendMessage(mesg);
                    }
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();

    }

    /*  Set the Font
    * */

    public void setFont(ViewGroup group, Typeface font) {
        // Walks the view tree depth first. Any TextView subclass, such as Button or EditText, gets
        // the font. Nested ViewGroups are searched recursively, and other views are skipped.
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof Button)
                ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /*   Get current Date and Time
     * */
    public String getCurrentDateTime() {
        // Calendar.MONTH is zero-based, so index 2 becomes "03". The milliseconds go through %02d,
        // which pads only to two digits: 7 ms gives "07", 45 gives "45" and 450 gives "450". The
        // result has the form "yyyy-MM-dd HH:mm:ss:ms", which contains no ">>", so appendLog keeps
        // it whole as the date part.
        Calendar c = Calendar.getInstance();

        int iCurrentYear = c.get(Calendar.YEAR);
        int iCurrentMonth = c.get(Calendar.MONTH);
        int iCurrentDate = c.get(Calendar.DATE);
        int iCurrentHour = c.get(Calendar.HOUR_OF_DAY);
        int iCurrentMinute = c.get(Calendar.MINUTE);
        int iCurrentSecond = c.get(Calendar.SECOND);
        int iCurrentMilliSecond = c.get(Calendar.MILLISECOND);

        String sSimpleCurrentDateTime =
                iCurrentYear + "-"
                        + (String.format("%02d", (iCurrentMonth + 1)))
                        + "-"
                        + (String.format("%02d", iCurrentDate))
                        + " "
                        + (String.format("%02d", iCurrentHour))
                        + ":"
                        + (String.format("%02d", iCurrentMinute))
                        + ":"
                        + (String.format("%02d", iCurrentSecond))
                        + ":"
                        + (String.format("%02d", iCurrentMilliSecond));

        return sSimpleCurrentDateTime;
    }

    /**
     * Same fields as getCurrentDateTime without milliseconds, giving "yyyy-MM-dd HH:mm:ss" with
     * every field zero-padded to two digits except the year.
     */
    public String getCurrentDateTimeWithoutMilli() {
        Calendar c = Calendar.getInstance();

        int iCurrentYear = c.get(Calendar.YEAR);
        int iCurrentMonth = c.get(Calendar.MONTH);
        int iCurrentDate = c.get(Calendar.DATE);
        int iCurrentHour = c.get(Calendar.HOUR_OF_DAY);
        int iCurrentMinute = c.get(Calendar.MINUTE);
        int iCurrentSecond = c.get(Calendar.SECOND);

        String sSimpleCurrentDateTime =
                iCurrentYear + "-"
                        + (String.format("%02d", (iCurrentMonth + 1)))
                        + "-"
                        + (String.format("%02d", iCurrentDate))
                        + " "
                        + (String.format("%02d", iCurrentHour))
                        + ":"
                        + (String.format("%02d", iCurrentMinute))
                        + ":"
                        + (String.format("%02d", iCurrentSecond));

        return sSimpleCurrentDateTime;
    }

    /*   Get current Date
     * */
    public String getCurrentDate() {
        // Date part only, "yyyy-MM-dd". Month index 0 becomes "01" and day 9 becomes "09".
        Calendar c = Calendar.getInstance();

        int iCurrentYear = c.get(Calendar.YEAR);
        int iCurrentMonth = c.get(Calendar.MONTH);
        int iCurrentDate = c.get(Calendar.DATE);

        String sSimpleCurrentDate =
                iCurrentYear + "-"
                        + (String.format("%02d", (iCurrentMonth + 1)))
                        + "-"
                        + (String.format("%02d", iCurrentDate));

        return sSimpleCurrentDate;
    }

    /*   Append a line to the given file on the sdcard
    * */
    public void appendLogData(String fileName, String logData) {
        // The path is relative, so it resolves against the process working directory. Each call
        // opens the file, appends one line and closes it, so lines from separate calls never
        // interleave mid-line.
        File sFile = new File("sdcard/" + fileName);
        if (!sFile.exists()) {
            try {
                // The result of createNewFile is ignored, and FileWriter in append mode creates a
                // missing file anyway, so a failure here only prints a stack trace.
                boolean bResult = sFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // A write failure such as missing storage permission is printed and dropped. The
            // caller is never told.
            BufferedWriter bFW = new BufferedWriter(new FileWriter(sFile, true));
            bFW.append(logData);
            bFW.newLine();
            bFW.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same append logic as appendLogData but adds ".txt", so "Errorlog" writes to
     * "sdcard/Errorlog.txt".
     */
    public void writeToLogFile(String pLogFileName, String pErrorLogLine) {
        File sFile = new File("sdcard/" + pLogFileName + ".txt");
        if (!sFile.exists()) {
            try {
                boolean bResult = sFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter bFW = new BufferedWriter(new FileWriter(sFile, true));
            bFW.append(pErrorLogLine);
            bFW.newLine();
            bFW.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * Below method is used to store the error log line ("date>>screen>>error") in the database
     * */
    public void appendLog(String errorLogFileName, String sErrorLogLine) {
        // The line must hold at least three ">>"-separated parts. "d>>s>>e" stores d, s and e.
        // With fewer parts, indexing throws and the line goes to AppCrashHandler instead of the
        // table. Parts after the third are dropped. A new DBController is opened on each call, so
        // this can run from any callback thread that may use it.
        try {
            String sTemp[] = sErrorLogLine.split(">>");

            ContentValues oCV = new ContentValues();
            oCV.put("ERRORDATETIME", sTemp[0]);
            oCV.put("SCREENNAME", sTemp[1]);
            oCV.put("ERROR", sTemp[2]);
            DBController oDB = new DBController(oContext);
            oDB.insertErrorLog(oCV);
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    /*
     * Below method is used to send the JSON data to the server
     * */

    public void sendDataToServer(final String sMainURL, final String sKey, JSONObject obj_SendData, final Handler oHandler_SaveData) {
        // Enqueues a POST whose body is the literal text key=json, so sKey "data" with {"a":1}
        // sends data={"a":1}. The handler gets exactly one message on every path: "status" is
        // "success" only for a 2xx reply and "failure" for network errors, error codes and
        // exceptions here. A null JSONObject throws before enqueueing and is reported as failure
        // by the outer catch.
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(sMainURL);
            Log.wtf(TAG, ">> MainURL " + sMainURL);
            builder.addHeader("content-type", "application/x-www-form-urlencoded");
            final Request request = builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sKey + "=" + obj_SendData.toString())).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg_SaveData = oHandler_SaveData.obtainMessage();
                    Bundle b_SaveData = new Bundle();
                    b_SaveData.putString("status", "failure");
                    b_SaveData.putString("response", "");
                    msg_SaveData.setData(b_SaveData);
                    oHandler_SaveData.sendMessage(msg_SaveData);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Message msg_SaveData = oHandler_SaveData.obtainMessage();
                    Bundle b_SaveData = new Bundle();
                    try {
                        Log.wtf(TAG, ">>>>> Response code 1");
                        // "status" is set before the body is read, so if reading throws, the
                        // message still goes out with a status but no "response" key, and
                        // getString("response") on the receiving side returns null.
                        b_SaveData.putString("status", response.isSuccessful() ? "success" : "failure");
                        Log.wtf(TAG, ">>>>> Response code 2");
                        String responseString = response.body().string();
                        b_SaveData.putString("response", responseString);
                        Log.wtf(TAG, ">>>>> Response code 3 " + responseString);

                    } catch (Exception e) {
                        AppCrashHandler.handle(e);
                    }
                    msg_SaveData.setData(b_SaveData);
                    oHandler_SaveData.sendMessage(msg_SaveData);
                }
            });
        } catch (Exception e) {
            AppCrashHandler.handle(e);
            Message msg_SaveData = oHandler_SaveData.obtainMessage();
            Bundle b_SaveData = new Bundle();
            b_SaveData.putString("status", "failure");
            b_SaveData.putString("response", "");
            msg_SaveData.setData(b_SaveData);
            oHandler_SaveData.sendMessage(msg_SaveData);
        }
    }

    /**
     * Apache-based POST on a new thread, sending the same key=json body. The Bundle holds only
     * "response", with no "status". Only status 200 fills it, with newlines removed, so "OK\n"
     * becomes "OK". Every other outcome sends "".
     */
    public void sendDataToServer1(final String sURL, final String sKey, final JSONObject oJsonSendData, final Handler oHandler_SaveData) throws JSONException {
        new Thread() {
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    Log.wtf(TAG, ">> MainURL " + sURL);
                    HttpPost post = new HttpPost(sURL);
                    StringEntity oEntity = null;
                    HttpResponse oResponse = null;
                    try {
                        // A failure here leaves oEntity null, and the request then goes out with
                        // no body.
                        oEntity = new StringEntity(sKey + "=" + oJsonSendData.toString());
                        Log.wtf(TAG, ">> Server Data  " + oEntity.toString());
                    } catch (Exception oException) {
                        AppCrashHandler.handle(oException);
                    }
                    post.addHeader("content-type", "application/x-www-form-urlencoded");
                    post.setEntity(oEntity);
                    try {
                        // If execute throws, oResponse stays null, and the getStatusLine call
                        // below throws. That exception reaches the outer catch, which sends the
                        // empty response.
                        oResponse = httpClient.execute(post);
                    } catch (Exception oException) {
                        AppCrashHandler.handle(oException);
                    }
                    Message msg_SaveData = oHandler_SaveData.obtainMessage();
                    Bundle b_SaveData = new Bundle();
                    if (oResponse.getStatusLine() == null) {
                        b_SaveData.putString("response", "");
                    } else {
                        oResponse.getParams();

                        if (oResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {

                            Log.wtf(TAG, ">>>>> Response code 1");
                            try {
                                Log.wtf(TAG, ">>>>> Response code 2");
                                // replaceAll takes a regex, and "\\n" matches each newline
                                // character, so a multi-line reply is joined.
                                String sResponse = EntityUtils.toString(oResponse.getEntity()).replaceAll("\\n", "");
                                b_SaveData.putString("response", sResponse);
                                System.out.println("<><> Attendance Data 1.1  " + sResponse);
                                Log.wtf(TAG, ">>>>> Response code 3 " + sResponse);
                            } catch (Exception oException) {
                                AppCrashHandler.handle(oException);
                            }
                        } else {
                            b_SaveData.putString("response", "");
                        }

                    }
                    msg_SaveData.setData(b_SaveData);
                    oHandler_SaveData.sendMessage(msg_SaveData);
                } catch (Exception e) {
                    AppCrashHandler.handle(e);
                    Message msg_SaveData = oHandler_SaveData.obtainMessage();
                    Bundle b_SaveData = new Bundle();
                    b_SaveData.putString("response", "");
                    msg_SaveData.setData(b_SaveData);
                    oHandler_SaveData.sendMessage(msg_SaveData);
                }
            }
        }.start();


    }


    /**
     * Reads line by line and concatenates without separators, so "a\nb" becomes "ab". On a read
     * error it returns whatever was read so far. Closing the reader also closes the input stream.
     */
    protected String readStream(InputStream pInputStream) {
        BufferedReader bufferedReader = null;
        StringBuffer strBufResponse = new StringBuffer();
        try {
            String strTemp;
            bufferedReader = new BufferedReader(new InputStreamReader(pInputStream));
            while ((strTemp = bufferedReader.readLine()) != null) {
                strBufResponse.append(strTemp);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return strBufResponse.toString();
    }

    /**
     * Adds the given view as a system window across the top of the screen. Before Android M it is
     * 50 scaled pixels high, otherwise 25. With scaledDensity 2.0 that is 100 px or 50 px. addView
     * exceptions are not caught and reach the caller. The same view cannot be added twice, and
     * removing it needs the caller's reference.
     */
    public void disableStatusBar(customViewGroup view) {
        WindowManager manager = ((WindowManager) oContext.getSystemService(Context.WINDOW_SERVICE));


        LayoutInflater localLayoutInflater = (LayoutInflater) oContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.wtf(TAG, "<><> API level " + Build.VERSION.SDK_INT);
        int statusBarExpandPanelViewHeight = 25;


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager manager1 = ((WindowManager) this.oContext.getSystemService(Context.WINDOW_SERVICE));
            WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams();
            localLayoutParams1.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            // The assignment further down replaces these flags entirely and adds
            // FLAG_NOT_TOUCH_MODAL.
            localLayoutParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    // Draws over status bar
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            localLayoutParams1.gravity = Gravity.TOP;
            // NOT_FOCUSABLE keeps key input with the app's own windows. NOT_TOUCH_MODAL lets
            // touches outside the strip pass to the windows behind, while touches inside it go to
            // the overlay view.
            localLayoutParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                    // this is to enable the notification to recieve touch events
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                    // Draws over status bar
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            localLayoutParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
            // scaledDensity turns the height from scaled pixels to device pixels, so it also grows
            // with the user's font scale setting.
            localLayoutParams1.height = (int) (50 * oContext.getResources().getDisplayMetrics().scaledDensity);
            localLayoutParams1.format = PixelFormat.TRANSPARENT;

            manager1.addView(view, localLayoutParams1);

        } else {
            WindowManager manager1 = ((WindowManager) this.oContext.getSystemService(Context.WINDOW_SERVICE));
            WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams();
            localLayoutParams1.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            localLayoutParams1.gravity = Gravity.TOP;
            localLayoutParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                    // this is to enable the notification to recieve touch events
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                    // Draws over status bar
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            localLayoutParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
            localLayoutParams1.height = (int) (statusBarExpandPanelViewHeight
                    * oContext.getResources().getDisplayMetrics().scaledDensity);

            localLayoutParams1.format = PixelFormat.TRANSPARENT;

            manager1.addView(view, localLayoutParams1);
        }

    }


    /**
     * An empty ViewGroup used as the overlay's content. It lays out no children and only absorbs
     * touches that land in its window.
     */
    public static class customViewGroup extends ViewGroup {

        public customViewGroup(Context context) {
            super(context);
        }

        /**
         * Left empty because the view holds no children to position.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        }

        /**
         * Returning true intercepts every touch that reaches this view, so a gesture that starts
         * in the overlay strip is handled by the overlay window, not by whatever lies beneath it.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            Log.wtf(TAG, "<><> **********Intercepted");
            return true;
        }
    }

    public void disabledTaskButton() {
        ActivityManager oAM = (ActivityManager) oContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Same window settings as the Android M and later branch of disableStatusBar, but with a
     * TRANSLUCENT format and a new customViewGroup on each call. The view reference is not kept,
     * so each call stacks another overlay and this class cannot remove them.
     */
    protected void disableStatusBar_New() {
        int statusBarExpandPanelViewHeight = 25;

        WindowManager manager = ((WindowManager) oContext.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams parameters = new WindowManager.LayoutParams();

        parameters.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        parameters.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                // this is to enable the notification to recieve touch events
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        // Draws over status bar
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        parameters.gravity = Gravity.TOP;

        parameters.width = WindowManager.LayoutParams.MATCH_PARENT;
        parameters.height = (int) (statusBarExpandPanelViewHeight
                * oContext.getResources().getDisplayMetrics().scaledDensity);

        parameters.format = PixelFormat.TRANSLUCENT;

        manager.addView(new customViewGroup(oContext), parameters);
    }

    /**
     * Stores the flag as a string under "islogin" in the private "launcher" preferences. commit
     * writes synchronously before returning, and its boolean result is ignored.
     */
    public void launcherLogin(String pIsLogin) {
        SharedPreferences pLoginPref = oContext.getSharedPreferences("launcher", Context.MODE_PRIVATE);
        pLoginPref.edit().putString("islogin", pIsLogin).commit();
    }

    /**
     * A beep plays only when the title is empty: sound beep_4 when pBeepType is 1, beep_5 for any
     * other value. An empty title or message hides that TextView. A null text or a failed player
     * throws inside the try, so the error is logged and no toast is shown.
     */
    public void showCustomToastMessage(String pAlertMessage, String pMessage, int pBeepType) {

        // The layout is inflated with a null root because a Toast supplies its own window, so root
        // layout params from the XML are not applied.
        LayoutInflater inflater = LayoutInflater.from(oContext);
        View layout = inflater.inflate(R.layout.layout_toast_message, null);

        TextView message = layout.findViewById(R.id.tvMessage);
        TextView alertMessage = layout.findViewById(R.id.tvToastTitle);

        Toast oToast = new Toast(oContext);
        oToast.setDuration(Toast.LENGTH_LONG);
        try {
            if (pAlertMessage.trim().length() == 0) {
                alertMessage.setVisibility(View.GONE);
                if (pBeepType == 1) {
                    MediaPlayer player = MediaPlayer.create(oContext, R.raw.beep_4);
                    // Releasing the player when playback completes frees it without keeping a
                    // reference. A player that never completes is never released here.
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                } else {
                    MediaPlayer player = MediaPlayer.create(oContext, R.raw.beep_5);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            } else {
                alertMessage.setVisibility(View.VISIBLE);
            }
            // Blank and whitespace-only messages hide the body line. The text is still set on the
            // hidden view below.
            if (pMessage.trim().length() == 0) {
                message.setVisibility(View.GONE);
            } else {
                message.setVisibility(View.VISIBLE);
            }

            alertMessage.setText(pAlertMessage);
            message.setText(pMessage);

            // The inflated custom layout replaces the default toast view. It is then centred on
            // screen with no offset.
            oToast.setView(layout);// setting the view of custom toast
            // layout
            oToast.setGravity(Gravity.CENTER, 0, 0);
            oToast.show();
        } catch (Exception oException) {
            Log.wtf(TAG, "<><> Custom Toast " + oException.toString());
        }

    }

    /**
     * Returns true unconditionally without querying the device, so any caller's branch for a
     * non-exempt app never runs.
     */
    public boolean isIgnoringBatteryOptimizations() {
        return true;
    }
}
