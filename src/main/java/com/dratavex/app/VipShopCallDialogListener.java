/*
 * Dials the phone number held in the VipShopActivity session when the right button of a
 * MessageDialog is pressed; other buttons do nothing. The number goes through the activity's
 * extractDigits and then into an ACTION_CALL tel: URI. A toast replaces the call when the number
 * is empty or when no app can take the intent.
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
 * VipShopActivity的私有类
 *
 */
class VipShopCallDialogListener implements DialogInterface.OnClickListener {
	final VipShopActivity activity;

	VipShopCallDialogListener(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.RIGHT_BUTTON) {// 拨打电话
			String phone = activity.session.getPhone();
			// An empty phone shows a short toast instead of dialling; because length() is called
			// directly, a null phone would throw here.
			if (phone.length() != 0) {
				try {
					String phoneTemp = "";
					phoneTemp = activity.extractDigits(phone);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTemp));
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtils.showToast(activity, "不支持拨打电话功能", Toast.LENGTH_LONG);
					e.printStackTrace();
				}
			} else {
				ToastUtils.showToast(activity, "号码为空", Toast.LENGTH_SHORT);
			}
		}
	}
}
