package com.dratavex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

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
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 显示页面内的加载视图
	 */
	public static void showLoading(Activity activity, View loadingView) {
		if (loadingView != null && !activity.isFinishing()) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
}
