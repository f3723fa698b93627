/*
 * Base screen for the app's activities that keeps the notification panel shut while a screen is
 * visible. A CountDownTimer is built in onCreate, started in onStart and cancelled in onStop; it
 * ticks every 300 ms and, while enableCollaspe is true, posts a collapse call made through
 * reflection. expandNotificationBarforTimer opens the panel and pauses collapsing for a set time.
 * Subclasses also get shared helpers: recording the current screen name in AttendantApp, pulling
 * the task back to the front, returning to login, toasts, a network check and one reusable
 * progress dialog.
 */
package com.dravezo.busattendantps.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dravezo.busattendantps.ASCustomProgressDialog;
import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.dravezo.busattendantps.Utils.AppCrashHandler;

import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showProgressDialog call and reused after that; hideProgressDialog only
     * dismisses it and never clears it.
     */
    ProgressDialog oProgressDialog;

    /***For collapsing notification bar***/
    boolean isPaused, currentFocus;
    /**
     * Built lazily by collapseNow on the thread of its first call, and every later collapse
     * runnable is posted to that thread's looper.
     */
    Handler collapseNotificationHandler;
    /**
     * Replaced by a new instance each time a run finishes, so the cancel in onStop reaches the
     * timer that is currently running.
     */
    CountDownTimer countDownTimer;
    /**
     * Read on each timer tick; expandNotificationBarforTimer clears it, and its delayed runnable
     * sets it back.
     */
    private boolean enableCollaspe = true;
    /**
     * Created with the activity, so its delayed runnables run on the looper of the thread that
     * built the activity.
     */
    private Handler bactivity_handler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The power key is only logged here. The event still goes to the superclass and is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            Log.e("BaseActivity", "Power down");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            Log.wtf("BaseActivity", "Power down long");
        }
        return super.onKeyLongPress(keyCode, event);
    }

    private void initCountDownTimer() {
        // Ticks every 300 ms, about three times a second, for 292471 ms; onFinish then chains a
        // fresh timer, so collapsing repeats for as long as the screen stays started.
        countDownTimer = new CountDownTimer(292471, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks keep firing while collapsing is paused; they just skip the collapse.
                if (enableCollaspe) {
                    collapseNow();
                }
            }

            @Override
            public void onFinish() {
                // Builds a new timer object and starts it, so collapsing goes on until onStop.
                initCountDownTimer();
                countDownTimer.start();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is only built here; onStart starts it. A screen that is stopped and started
        // again restarts the same timer object from its full length.
        initCountDownTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (countDownTimer != null) countDownTimer.start();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Collapses the panel by looking up a method by name on android.app.StatusBarManager and
     * invoking it on the "statusbar" system service. The work is posted to
     * collapseNotificationHandler rather than run inline. A failure at any step goes to
     * AppCrashHandler.handle instead of being thrown.
     */
    public void collapseNow() {
        try {
            try {
                if (collapseNotificationHandler == null) {
                    collapseNotificationHandler = new Handler();
                }

                collapseNotificationHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Initialize 'collapsePanels' method
                        Object statusBarService = BaseActivity.this.getSystemService("statusbar");
                        Method collapse = null;
                        Class<?> statusbarManager = null;
                        try {
                            statusbarManager = Class.forName("android.app.StatusBarManager");
                        } catch (Exception exception) {
                            AppCrashHandler.handle(exception);
                        }

                        try {
                            // Above API 16 (JELLY_BEAN) the method name collapsePanels is used; on
                            // 16 and below the older name collapse is used.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                collapse = statusbarManager.getMethod("collapsePanels");
                            } else {
                                collapse = statusbarManager.getMethod("collapse");
                            }

                        } catch (Exception exception) {
                            AppCrashHandler.handle(exception);
                        }

                        if (collapse != null) {
                            collapse.setAccessible(true);
                        }

                        try {
                            collapse.invoke(statusBarService);
                        } catch (Exception e) {
                            AppCrashHandler.handle(e);
                        }
                    }
                });

            } catch (Exception exception) {
                AppCrashHandler.handle(exception);
            }
        } catch (Exception exception) {
            AppCrashHandler.handle(exception);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the panel and keeps it open for time milliseconds. Collapsing is paused at once and
     * resumed, with an immediate collapse, after time + 300 ms; the extra 300 ms equals the tick
     * interval. For time = 5000, the panel is collapsed again 5300 ms later. Overlapping calls
     * each post their own resume, so the earliest one to fire ends the pause.
     */
    public void expandNotificationBarforTimer(long time) {
        enableCollaspe = false;
        bactivity_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCollaspe = true;
                collapseNow();
            }
        }, time + 300);
        expandNotificationBar();
    }
    public void expandNotificationBar() {
        // Without the EXPAND_STATUS_BAR permission nothing happens. With it,
        // expandNotificationsPanel is tried first, and the older expand method is the fallback
        // when that lookup or call throws.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                "android.permission.EXPAND_STATUS_BAR");
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
        } else {
            try {
                Object statusBarService = this.getSystemService("statusbar");
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                Method expand;
                try {
                    expand = statusbarManager.getMethod("expandNotificationsPanel");
                    expand.invoke(statusBarService);
                } catch (Exception exception) {
                    expand = statusbarManager.getMethod("expand");
                    expand.invoke(statusBarService);
                }
            } catch (Exception e) {
                // Failures here, including a failed fallback, are only logged.
                Log.wtf("StatusBar", e.toString());
            }
        }
    }

    /**
     * Stores the name that holdFront compares against; the last screen to call this wins.
     */
    public void setName(String name) {
        AttendantApp.getInstance().currentActivityName = name;
    }



    /**
     * For the kiosk screens: after a pause, brings this screen's task back to the front unless
     * another screen has become current, the screen is finishing or a call is on.
     */
    protected void holdFront(final String name) {
        // Waits 100 ms on a worker thread before checking, so a screen that calls setName within
        // that window stops this one from moving its task to the front.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                // The name match ignores case.
                if (isFinishing() || !name.equalsIgnoreCase(AttendantApp.getInstance().currentActivityName)) {
                    return;
                }
                // The task moves only when the stored incomingcallstatus is 0 or no value is
                // stored; any other value leaves the task where it is.
                if (getSharedPreferences("launcher", MODE_PRIVATE).getInt("incomingcallstatus", 0) == 0) {
                    ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Leaves for the login screen as SchoolActivity's back does: not logged in, no screen to
     * resume, the task cleared.
     */
    protected void backToLogin() {
        new Common(this).launcherLogin("n");
        AttendantApp.getInstance().lastTaskid = null;
        Intent oIntent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the current task before login starts,
        // so back from login cannot return to these screens; finish also ends this one.
        oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(oIntent);
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks only the current default network. It returns true when that network exists and is
     * connected, and false when it is still connecting or when there is none.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }
    public void showNoInternetMsg() {
        Toast.makeText(this, "Internet connectivity is not available.", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the single dialog and creates it through ASCustomProgressDialog on first use. A call
     * while the dialog is already showing does nothing, so repeated calls don't stack dialogs.
     */
    public void showProgressDialog() {
        if (oProgressDialog == null) {
            oProgressDialog = ASCustomProgressDialog.ctor(this);
            oProgressDialog.show();
        } else if (!oProgressDialog.isShowing()) {
            oProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or when the dialog is already hidden.
     */
    public void hideProgressDialog() {
        if (oProgressDialog != null && oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }
    }
}
