/*
 * Runs as a started service that places a view from Common over other apps, covering the top half
 * of the screen at full width, and removes it when the service is destroyed. onCreate chooses the
 * window type and flags by Android version before adding the view through WindowManager, and
 * onDestroy reverses that addition. onTouch consumes each event it receives and prints raw
 * coordinates for presses and releases.
 */
package com.dravezo.busattendantps;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class GlobalTouchEvent extends Service implements View.OnTouchListener {

    private String TAG = getClass().getSimpleName();
    // drawing surface
    private Common.customViewGroup touchLayout;
    // window manager
    private WindowManager mWindowManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        touchLayout = new Common.customViewGroup(this);
        mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        System.out.println("<><> GlobalTouch 1 "+Build.VERSION.SDK_INT);
        // Below Android 6.0 the overlay uses TYPE_SYSTEM_ERROR. From 6.0 on it uses TYPE_PHONE
        // (TYPE_APPLICATION_OVERLAY from 8.0), and addView fails unless drawing over other apps is
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            // FLAG_NOT_FOCUSABLE keeps key input with the app below, and NOT_TOUCH_MODAL lets
            // touches outside this half-screen window reach the windows beneath it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Half the screen in pixels, as in the 6.0+ branch: 1920 gives 960.
            params.height = displayMetrics.heightPixels / 2;
            // RGB_565 gives an opaque 16-bit surface with no alpha channel.
            params.format = PixelFormat.RGB_565;
            params.gravity = Gravity.TOP;
            System.out.println("<><> GlobalTouch 2 "+params.verticalMargin);
            mWindowManager.addView(touchLayout, params);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // Only FLAG_NOT_FOCUSABLE is set here; Android treats a non-focusable window as not
            // touch modal too, so touches below the covered half still pass through.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    (displayMetrics.heightPixels / 2) , Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGB_565);
            // LEFT is combined with TOP to pin the window to the top-left corner, whereas the
            // older branch sets only TOP.
            params.gravity = Gravity.LEFT|Gravity.TOP;
            System.out.println("<><> GlobalTouch 3 "+params.verticalMargin);
            mWindowManager.addView(touchLayout, params);
        }
        Log.i(TAG, "add View");
    }

    @Override
    public void onDestroy() {
        // Removing the view is what takes the overlay off the screen; the null checks cover a
        // service destroyed before onCreate assigned both fields.
        if(mWindowManager != null && touchLayout != null) mWindowManager.removeView(touchLayout);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event as handled, moves included, but only ACTION_DOWN and
        // ACTION_UP are printed.
        if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_UP)
            System.out.println("<><>Action :"+event.getAction()+"\t X :"+event.getRawX()+"\t Y :"+event.getRawY());
        return true;
    }
}
