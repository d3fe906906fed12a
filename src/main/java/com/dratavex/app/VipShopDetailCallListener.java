/*
 * Calls one phone number, fixed at construction, when the left button of a MessageDialog is
 * pressed. The number is passed through the VipShopDetailActivity's extractDigits and sent as an
 * ACTION_CALL tel: URI. If no activity can handle that intent, a long toast is shown and the stack
 * trace printed.
 */
package com.dratavex.app;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * VipShopDetailActivity的私有类
 *
 */
class VipShopDetailCallListener implements DialogInterface.OnClickListener {
	final VipShopDetailActivity activity;
	final String phone;

	VipShopDetailCallListener(VipShopDetailActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.LEFT_BUTTON) { // 这里做了简单的OnclickListener处理
			try {
				String phoneTemp = "";
				phoneTemp = activity.extractDigits(phone);
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTemp));
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtils.showToast(activity, "不支持拨打电话功能", Toast.LENGTH_LONG);
				e.printStackTrace();
			}
		}
	}

}
