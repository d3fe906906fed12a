/*
 * Static Android helpers that read the app's version name, show or hide the soft keyboard for a
 * given field or for the focused view, map a string to an index letter, URL-decode text as UTF-8,
 * and read the telephony device id; no method keeps state between calls.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public class CommonUtil {

	public CommonUtil() {
	}

	public static String getVersion(Context context) {
		String versionCode = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// Returns versionName, not the numeric version code; a missing name or any failed
			// lookup gives an empty string.
			versionCode = info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void handSoftInputState(Context mContext, EditText editText,
			boolean isShow) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(mContext.INPUT_METHOD_SERVICE);
		if (isShow) {
			editText.setFocusable(true);
			editText.requestFocus();
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		} else {

			imm.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);

		}
	}

	public static void handleSoftInputState(Activity context, boolean isVisiable) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		View v = context.getCurrentFocus();
		// With no focused view, or with a view that has no window token because it is not
		// attached, the call does nothing.
		if (null != v) {
			IBinder binder = v.getWindowToken();
			if (null != binder) {
				if (isVisiable) {
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				} else {

					imm.hideSoftInputFromWindow(binder,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
		}
	}

	public static String getAlpha(String str) {
		if ("-".equals(str)) {
			return "&";
		}
		if (str == null) {

			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		// Leading whitespace is skipped, so "  zhang" gives 'z' and then "Z"; "3d" or a non-ASCII
		// first letter gives "#".
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");

		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	public static String getUTF8String(String str) {
		try {
			// Decodes %XX escapes and turns '+' into a space, so "a%20b+c" becomes "a b c"; a
			// malformed escape leaves the input unchanged.
			str = URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getDeviceId(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		return deviceId;
	}

}
