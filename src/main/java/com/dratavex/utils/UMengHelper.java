/*
 * Static wrappers around the Umeng MobclickAgent analytics calls and UmengUpdateAgent update
 * checks, each forwarding its arguments unchanged only while UMengFlag is true. The flag starts
 * true and nothing in this class changes it, so every call goes through. Session and page calls
 * are forwarded one by one, so callers pair onResume with onPause and onPageStart with onPageEnd
 * themselves.
 */
package com.dratavex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class UMengHelper {
	/**
	 * Single switch for every method here; set to false, each one becomes a no-op.
	 */
	private static boolean UMengFlag = true;

	public static void onResume(Context context) {
		if (UMengFlag) {
			MobclickAgent.onResume(context);
		}
	}

	public static void onPause(Context context) {
		if (UMengFlag) {
			MobclickAgent.onPause(context);
		}
	}

	/**
	 * 页面统计：页面开始
	 */
	public static void onPageStart(String pageName) {
		if (UMengFlag) {
			MobclickAgent.onPageStart(pageName);
		}
	}

	/**
	 * 页面统计：页面结束
	 */
	public static void onPageEnd(String pageName) {
		if (UMengFlag) {
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public static void update(Context context) {
		if (UMengFlag) {
			UmengUpdateAgent.update(context);
		}
	}

	public static void forceUpdate(Context context) {
		if (UMengFlag) {
			UmengUpdateAgent.forceUpdate(context);
		}

	}

	public static void onEvent(Context context, String eventId) {
		if (UMengFlag) {
			MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void onEvent(Context context, String eventId, String type) {
		if (UMengFlag) {
			MobclickAgent.onEvent(context, eventId, type);
		}
	}

	public static void onEvent(Context context, String eventId,
			HashMap<String, String> type) {
		if (UMengFlag) {
			MobclickAgent.onEvent(context, eventId, type);
		}
	}

	public static void onEventBegin(Context context, String eventId) {
		if (UMengFlag) {
			MobclickAgent.onEventBegin(context, eventId);
		}
	}

	public static void onEventEnd(Context context, String eventId) {
		if (UMengFlag) {
			MobclickAgent.onEventEnd(context, eventId);
		}
	}

	public static void setSessionContinueMillis(long time) {
		if (UMengFlag) {
			MobclickAgent.setSessionContinueMillis(time);
		}
	}
}
