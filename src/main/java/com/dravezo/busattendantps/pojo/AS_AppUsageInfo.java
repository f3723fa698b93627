/*
 * Carries two long values about app usage, the in-time and the foreground time, each read and
 * written through a plain getter and setter; both start at zero until set.
 */
package com.dravezo.busattendantps.pojo;

public class AS_AppUsageInfo {
	private long AppUsageInTime;

	public long getAppUsageInTime() {
		return AppUsageInTime;
	}

	public void setAppUsageInTime(long appUsageInTime) {
		AppUsageInTime = appUsageInTime;
	}

	private long AppForegroundTime;

	public long getAppForegroundTime() {
		return AppForegroundTime;
	}

	public void setAppForegroundTime(long appForegroundTime) {
		AppForegroundTime = appForegroundTime;
	}
}
