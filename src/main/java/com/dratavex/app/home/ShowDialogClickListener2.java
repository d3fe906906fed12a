/*
 * Shows the activity's recording dialog on click. recordDialog must already exist when this
 * listener fires.
 */
package com.dratavex.app.home;

import android.view.View;

/**
 * 显示录音对话框
 * 
 */
class ShowDialogClickListener2 implements View.OnClickListener {
	final WuyeUnrepairedActivity activity;

	ShowDialogClickListener2(WuyeUnrepairedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recordDialog.show(); // 点击按钮显示录音对话框
	}
}
