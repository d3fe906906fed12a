/*
 * Handles a button press on a call-confirmation dialog by starting an ACTION_CALL intent for the
 * stored number.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 向用户确认是否打电话的对话框的按钮事件控制类
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {
	final String phoneNumber;
	final Context context;

	CallConfirmListener(String phoneNumber, Context context) {
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Only a which value of 2 places the call. Any other value does nothing here.
		if (i == 2) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtils.extractDigits(phoneNumber)));
			context.startActivity(intent);
		}
	}
}
