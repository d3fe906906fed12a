/*
 * Adds a stored last-run version code to UserPreferences, reached through a lazily created single
 * instance.
 */
package com.dratavex.utils;

import android.content.Context;

/**
 * 用户配置：即 UserPreferences（同一个配置文件），另记录上次运行的版本号。
 */
public class MyPreference extends UserPreferences {

	private static final String VERSION_CODE = "versionCode";

	private static MyPreference instance = null;

	public static MyPreference getInstance(Context context) {
		if (instance == null) {
			// The result of UserPreferences.getInstance is discarded. The context is used only on
			// the first call.
			UserPreferences.getInstance(context);
			instance = new MyPreference();
		}
		return instance;
	}

	/**
	 * 上次运行的版本号，未设置时为 0
	 */
	public int getVersionCode() {
		// Returns 0 until setVersionCode has stored a value.
		return getPreferenceInt(VERSION_CODE, 0);
	}

	public void setVersionCode(int versionCode) {
		setPreferenceInt(VERSION_CODE, versionCode);
	}
}
