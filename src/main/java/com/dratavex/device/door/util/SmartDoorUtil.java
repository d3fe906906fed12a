/*
 * Static checks of app state. isBackground scans the running processes for the one named after the
 * package and reports true only when its importance is IMPORTANCE_BACKGROUND. isScreenOn asks
 * PowerManager whether the screen is on.
 */
package com.dratavex.device.door.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

/**
 * 智能门禁
 * 
 */

public class SmartDoorUtil {
	/**
	 * 判断当前app是否处于后台;
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// The result stays false when no process matches the package name. Any importance other
		// than IMPORTANCE_BACKGROUND, such as a service or foreground level, also counts as not
		// background.
		boolean state = false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					state = true;
					Log.i("后台", appProcess.processName);

				} else {
					state = false;
					Log.i("前台", appProcess.processName);
				}
				break;
			}
		}

		return state;

	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		return isScreenOn;
	}
}
