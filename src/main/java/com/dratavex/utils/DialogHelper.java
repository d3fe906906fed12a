/*
 * Builds an indeterminate loading dialog, reveals an in-page loading view, and asks the user about
 * a web page's location request. createLoadingDialog only builds the dialog; the caller must show
 * it and later dismiss it.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;

/**
 * 加载提示：带文字的加载对话框，以及页面内的加载视图。
 */
public class DialogHelper {

	/**
	 * 创建（不显示）一个带提示文字的加载对话框，点外面不会关闭
	 */
	public static Dialog createLoadingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// An indeterminate dialog shows a spinner with no progress value, so no percentage needs
		// updating.
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 显示页面内的加载视图
	 */
	public static void showLoading(Activity activity, View loadingView) {
		// A null view is ignored, and nothing changes once the activity is finishing.
		if (loadingView != null && !activity.isFinishing()) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks the user whether a web page may have the location; the page gets the answer, which is
	 * not kept, so the origin is asked again next time.
	 */
	public static void askLocation(Context context, final String origin,
			final GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(context)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setCancelable(false)
				.show();
	}
}
