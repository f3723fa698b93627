package com.dravezo.busattendantps.pojo;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;

public class AppComponent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized id stable across field edits; change it only
	 * when old copies must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both booleans default to false until their setters run. ApplicationInfo is not
	 * Serializable, so appInfo is not serialized and is null in a deserialized copy.
	 */
	boolean isSelected;
	transient ApplicationInfo appInfo;
	boolean isSystemApp;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public ApplicationInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(ApplicationInfo appInfo) {
		this.appInfo = appInfo;
	}

	public boolean isSystemApp() {
		return isSystemApp;
	}

	public void setSystemApp(boolean isSystemApp) {
		this.isSystemApp = isSystemApp;
	}

}
