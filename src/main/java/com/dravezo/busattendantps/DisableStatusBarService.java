/*
 * Covers the top of the screen with a transparent strip about 25 scaled pixels tall, added as an
 * overlay window when the service is created and removed when it is destroyed. onCreate builds the
 * window parameters, picking the window type by API level, and attaches a view from Common to the
 * WindowManager. Both are kept in fields so onDestroy can detach the same view that onCreate
 * attached.
 */
package com.dravezo.busattendantps;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.dravezo.busattendantps.Utils.AppCrashHandler;

public class DisableStatusBarService extends Service{
	
	/**
	 * Stays null if onCreate fails before the lookup, which is why onDestroy checks it.
	 */
	WindowManager wm;
    Common oCommon;
    Common.customViewGroup oView;
	@Override
	public void onCreate() {
		try {
			super.onCreate();
			oCommon = new Common(this);
			oView = new Common.customViewGroup(this);
			wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			System.out.println("<><> API level "+ Build.VERSION.SDK_INT);

			WindowManager.LayoutParams localLayoutParams;
			// Below API 23 the type is always TYPE_SYSTEM_ERROR; the other branch differs only in
			// how it picks the type.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				localLayoutParams = new WindowManager.LayoutParams();
				localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				localLayoutParams.gravity = Gravity.TOP;
				// NOT_FOCUSABLE keeps key input with the windows below, NOT_TOUCH_MODAL passes
				// touches outside the strip on to them, and LAYOUT_IN_SCREEN lets the strip lie
				// over the status bar area.
				localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				// Scaled for the display, e.g. with scaledDensity 2.0 the strip is 25 * 2.0 = 50
				// pixels; the cast drops any fraction.
				localLayoutParams.height = (int) (25 * getResources()
						.getDisplayMetrics().scaledDensity);
				localLayoutParams.format = PixelFormat.TRANSPARENT;
				wm.addView(oView, localLayoutParams);
			}
			else {
				localLayoutParams = new WindowManager.LayoutParams();
				// From API 26 on, apps may add overlays only as TYPE_APPLICATION_OVERLAY.
				localLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				localLayoutParams.gravity = Gravity.TOP;
				localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				localLayoutParams.height = (int) (25 * getResources()
						.getDisplayMetrics().scaledDensity);
				localLayoutParams.format = PixelFormat.TRANSPARENT;
				wm.addView(oView , localLayoutParams);
			}
			
			System.out.println("<><> Service started ");
		} catch (Exception e) {
			// A refused addView lands here, leaving the service running with no strip attached.
			AppCrashHandler.handle(e);
			e.printStackTrace();
		}

	}
	/**
	 * called on service destroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The overlay must be removed here, or the window stays attached after the service ends.
		// A strip that addView refused has no parent and is not removed.
		if (wm != null && oView.getParent() != null) {
			wm.removeView(oView);
		}
		System.out.println("<><> Service ended ");
	}
	
	
	

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service is only started.
		return null;
	}

}
