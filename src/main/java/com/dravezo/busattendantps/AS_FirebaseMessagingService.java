/*
 * Receives FCM push messages and treats the notification body as a command keyword, matched
 * case-insensitively. Most keywords are relayed as a broadcast with action COMMON_ACTION, limited
 * to this app and carrying the keyword and the IMEI from Common. "message" opens
 * MDMMessageActivity with text from the data payload, "ringtone" plays the default notification
 * sound and "cleardata" runs pm clear on the app's own package. getPushToken fetches the FCM
 * registration token on its own and caches it in a static AtomicReference shared by every caller.
 */
package com.dravezo.busattendantps;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class AS_FirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final AtomicReference<String> pushToken = new AtomicReference<>();
    Common oCommon;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handle FCM messages here.
        try {
                // A new Common is built for each message; its getIMEI value tags every relayed
                // broadcast and the message activity.
                oCommon = new Common(this);
                // Data-only messages have no notification part and skip all commands. The keywords
                // are checked with separate if statements, but they are distinct, so a body equals
                // at most one of them and at most one branch runs.
                if (remoteMessage.getNotification() != null && !remoteMessage.getNotification().getBody().isEmpty()) {
                    String key = remoteMessage.getNotification().getBody();

                    if (key.equalsIgnoreCase("cleardata")) {
                        clearAppData();
                    }
                    if (key.equalsIgnoreCase("brightness")) {
                        // setPackage keeps delivery inside this app. The receiver tells commands
                        // apart by the "key" extra, which is always the lowercase keyword even
                        // when the body was sent in another case, such as "Brightness".
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "brightness");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }

                    if (key.equalsIgnoreCase("buildinfo")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "buildinfo");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }
                    if (key.equalsIgnoreCase("battery")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "battery");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }
                    if (key.equalsIgnoreCase("network")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "network");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }

                    if (key.equalsIgnoreCase("wifi")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "wifi");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }

                    if (key.equalsIgnoreCase("bluetooth")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "bluetooth");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }

                    if (key.equalsIgnoreCase("deviceconfig")) {
                        Intent broadcaster = new Intent("com.dravezo.busattendantps.COMMON_ACTION");
                        broadcaster.setPackage(getPackageName());
                        broadcaster.putExtra("key", "deviceconfig");
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        sendBroadcast(broadcaster);
                    }

                    if (key.equalsIgnoreCase("message")) {
                        // The data entry is looked up under the body exactly as sent, so "Message"
                        // and "message" read different entries. When the entry is absent, toString
                        // throws and the outer catch handles it, so no activity is started.
                        String message = remoteMessage.getData().get(key).toString();
                        System.out.println("<><> Message " + message);
                        Intent broadcaster = new Intent(this, MDMMessageActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from
                        // a service context rather than an activity.
                        broadcaster.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        broadcaster.putExtra("key", "message");
                        broadcaster.putExtra("message", message);
                        broadcaster.putExtra("imei",oCommon.getIMEI());
                        startActivity(broadcaster);
                    }


                    if (key.equalsIgnoreCase("ringtone")) {
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                        r.play();
                    }


                }

            // This runs for every message that has a notification part, including bodies that
            // matched no keyword.
            if(remoteMessage.getNotification() != null){
                System.out.println("<><> Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            // Any exception from command handling is printed and swallowed, so a failing command
            // ends handling of this message without crashing the service.
            e.printStackTrace();
        }
    }// end onMessageReceived

    /**
     * Starts the package manager's clear command for this app's own package as a separate process.
     * Only an IOException from starting the process is caught; the process's exit status and
     * output are never read.
     */
    private void clearAppData() {
        String packageName = getApplicationContext().getPackageName();
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("pm clear " + packageName);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for getPushToken that receives either the token or "" when the fetch fails.
     */
    public interface ITokenResult {
        void onPushTokenReceived(String token);
    }

    /**
     * With a cached token the listener is called at once, on the caller's thread. Otherwise it is
     * called later from the task's completion callback, and not at all when a successful task
     * yields a null result. A failed task gives it "" and caches nothing.
     */
    public static void getPushToken(final ITokenResult listner) {
        //Get previous saved push token if available
        String savedToken = pushToken.get();
        // TextUtils.isEmpty treats null and "" alike, so a cache that was never set falls through
        // to a fresh fetch.
        if (!TextUtils.isEmpty(savedToken)) {
            listner.onPushTokenReceived(savedToken);
            return;
        }
        // Calls made before the first fetch completes each start their own getToken task, and the
        // cache keeps whichever successful result is set last.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            listner.onPushTokenReceived("");
                            return;
                        }

                        // Get new FCM registration token
                        if (task.getResult() != null) {
                            Log.d(TAG, "FCM token : " + task.getResult());
                            // The token is cached before the listener runs, so any later call is
                            // answered at once from pushToken without contacting Firebase.
                            pushToken.set(task.getResult());
                            listner.onPushTokenReceived(task.getResult());
                        }

                    }
                });
    }
}
