/*
 * Keeps an alarm that re-arms itself: each broadcast this receiver gets schedules the next one 30
 * seconds later, so once the first alarm fires it repeats. onReceive holds a partial wake lock
 * while setAlarm runs, then releases it. setAlarm looks up a pending intent with request code 998
 * and the same intent. If an alarm is still pending it skips scheduling, so alarms do not pile up.
 */
package com.dravezo.busattendantps.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmBroadCastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = AlarmBroadCastReceiver.class.getSimpleName();
    /**
     * onReceive fills this in before it calls setAlarm, and setAlarm depends on it being set.
     */
    private AlarmManager alarmManager;
    private PowerManager.WakeLock screenWakeLock;

    private void setAlarm(Context context) {
        try{
            Intent beepIntent = new Intent(context, AlarmBroadCastReceiver.class);
            beepIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // FLAG_NO_CREATE only looks up an existing pending intent; a one-shot one is gone once
            // its alarm has fired, so the next call arms anew
            PendingIntent existingIntent = PendingIntent.getBroadcast(context, 998, beepIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT);
            if (existingIntent == null) {
                PendingIntent pending = PendingIntent.getBroadcast(context, 998, beepIntent, Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                // Wall-clock milliseconds, to match RTC_WAKEUP. For example, a broadcast received
                // at time t arms the next one for t + 30000 ms.
                long triggerAt = System.currentTimeMillis() + 30000L;
                // Chosen by API level. From M the alarm may also fire while the device is idle in
                // Doze. From KitKat exact delivery has to be asked for with setExact. Older
                // versions deliver set alarms exactly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pending);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pending);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pending);
                }
                Log.wtf(TAG, "Alarm created");
            } else {
                Log.wtf(TAG, "Alarm already exists!");
            }
        }catch (Exception e){
            AppCrashHandler.handle(e);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The lock is created only if this instance has none. It is released after setAlarm
        // returns, so the device stays awake just while the next alarm is armed.
        if (screenWakeLock == null) {
            PowerManager my_pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            screenWakeLock = my_pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Dravezo:" + TAG);
            screenWakeLock.acquire();
        }
        Log.wtf(TAG, "HEllo !!!!");
        setAlarm(context);
        if (screenWakeLock != null)
            screenWakeLock.release();
    }

}
