/*
 * Plain object built from an Activity; it keeps no fields and declares no methods.
 */
package com.dratavex.app.home.entity;

import android.app.Activity;

/**
 * The object that the smart-watch web page reaches as "smartWatchJSObject".
 */
public class SmartWatchJSObject {
	public SmartWatchJSObject(Activity activity) {
	}
}
