/*
 * Each showMessage forwards to the matching showToast overload inherited from ToastUtils. They
 * accept a text, a string resource id, or a text with a duration.
 */
package com.dratavex.utils;

import android.content.Context;

/**
 * Toast工具类：即 ToastUtils，另有 showMessage 的写法。
 */
public class ToastUtil extends ToastUtils {

	/**
	 * 显示提示信息
	 */
	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessage(Context context, String message, int duration) {
		showToast(context, message, duration);
	}
}
