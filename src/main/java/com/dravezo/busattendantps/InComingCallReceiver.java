/*
 * Tracks whether a phone call is in progress by storing incomingcallstatus in the launcher
 * preferences: 1 while ringing or off the hook, and 0 once the line is idle.
 */
package com.dravezo.busattendantps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.dravezo.busattendantps.Utils.AppCrashHandler;

public class InComingCallReceiver extends BroadcastReceiver {
    Intent globalService;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("launcher",Context.MODE_PRIVATE);
        globalService=new Intent(context,GlobalTouchEvent.class);
        try {
            // The state extra is compared with each TelephonyManager state in turn. If the extra
            // is missing, equals throws and the exception goes to AppCrashHandler.handle. An
            // unrecognised state writes nothing and leaves the last stored value in place.
            String state = intent.getStringExtra("state");
            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                // commit stores the value synchronously, before onReceive returns, after which the
                // receiver's process may be stopped.
                prefs.edit().putInt("incomingcallstatus",1).commit();
                System.out.println("<><> Phone ringing");
            }
            if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                System.out.println("<><> Phone received");
                prefs.edit().putInt("incomingcallstatus",1).commit();
            }
            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                prefs.edit().putInt("incomingcallstatus",0).commit();
                System.out.println("<><> Phone idle");
            }
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }
}
