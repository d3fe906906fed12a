/*
 * Shows toasts by reusing one static Toast for plain messages and another static Toast, built from
 * the item_toast layout, for custom ones. A new message therefore updates the toast already in use
 * instead of creating another. The cached toasts are built with the Context of their first call,
 * and later contexts are ignored. showResponse turns a MessageResponseEntity into a toast plus a
 * success flag. Every method swallows exceptions, so a failure shows nothing.
 */
package com.dratavex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.widget.ViewCache;

/**
 * Toast工具类
 * 
 */
public class ToastUtils {

	/**
	 * Shared by the text and resource-id overloads. It is created on first use with that call's
	 * context, and afterwards only its text and duration change.
	 */
	private static Toast toast = null;


	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            要显示的内容
	 */
	public static void showToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            要显示的字符串资源id
	 */
	public static void showToast(Context context, int resId) {
		showToast(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast（showToast 的简写）
	 */
	public static void show(Context context, String message) {
		showToast(context, message);
	}

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            要显示的内容
	 * @param duration
	 *            显示的时间
	 */
	public static void showToast(Context context, String message, int duration) {
		try {
			if (toast == null) {
				toast = Toast.makeText(context, message, duration);
			} else {
				toast.setText(message);
				toast.setDuration(duration);
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            要显示的字符串资源id
	 * @param duration
	 *            显示的时间
	 */
	public static void showToast(Context context, int resId, int duration) {

		try {
			if (toast == null) {
				toast = Toast.makeText(context, resId, duration);
			} else {
				toast.setText(resId);
				toast.setDuration(duration);
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 测试回复数据
	 * 
	 * @param context
	 *            上下文
	 * @param entity
	 *            回复数据
	 * @param successId
	 *            成功时提示
	 * @param faliId
	 *            失败时提示
	 * @return true|false
	 */
	public static boolean showResponse(Context context,
			MessageResponseEntity entity, int successId, int faliId) {

		try {
			if (entity == null) {
				showToast(context, faliId);
				return false;
			}

			String message = entity.getMsg();
			if (message != null && !"".equals(message)) {
				showToast(context, message);
				return "0".equals(entity.getStatus());
			}

			if ("0".equals(entity.getStatus())) {
				showToast(context, successId);
			} else {
				showToast(context, faliId);
			}
			return "0".equals(entity.getStatus());
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Built on the first showCustomToast call and reused afterwards. customToastView holds the
	 * inflated layout whose textView receives each new message.
	 */
	private static Toast customToast;
	private static View customToastView;

	/**
	 * 自定义Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            提示内容
	 */
	public static void showCustomToast(Context context, String message) {

		try {
			if (customToast == null) {
				customToast = new Toast(context);
				customToastView = LayoutInflater.from(context).inflate(
						R.layout.item_toast, null);
				((TextView) ViewCache.findViewCached(
						customToastView, R.id.textView)).setText(message);
				// LENGTH_LONG is set only while building the toast. If the two-argument overload
				// built it, that call's duration stays in effect for one-argument calls.
				customToast.setDuration(Toast.LENGTH_LONG);
				customToast.setGravity(Gravity.CENTER, 0, 0);
				customToast.setView(customToastView);
			} else {
				((TextView) ViewCache.findViewCached(
								customToastView, R.id.textView))
						.setText(message);
			}
			customToast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 自定义Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            提示内容
	 * @param duration
	 *            提示时间
	 */
	public static void showCustomToast(Context context, String message,
			int duration) {

		try {
			if (customToast == null) {
				customToast = new Toast(context);
				customToastView = LayoutInflater.from(context).inflate(
						R.layout.item_toast, null);
				((TextView) ViewCache.findViewCached(
						customToastView, R.id.textView)).setText(message);
				customToast.setGravity(Gravity.CENTER, 0, 0);
				customToast.setView(customToastView);
			} else {
				((TextView) ViewCache.findViewCached(
						customToastView, R.id.textView)).setText(message);
			}
			// Duration is applied on every call here, and it persists for later one-argument
			// calls.
			customToast.setDuration(duration);
			customToast.show();
		} catch (Exception e) {
		}
	}

}
