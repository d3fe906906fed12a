/*
 * Takes the pay password typed into PasswordDialog. Only when which is 2 and the password is
 * exactly six characters does it store the password on the activity and start balance payment with
 * the two held arguments; otherwise it shows a format toast.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

/**
 * 弹出楼宇支付密码框的监听
 * 
 */
class BillPaymentPasswordDialogListener implements PasswordDialog.PasswordInputListener {

	final BillPaymentActivity activity;
	final String firstArg;
	final String secondArg;

	BillPaymentPasswordDialogListener(BillPaymentActivity activity, String firstArg, String secondArg) {
		this.activity = activity;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public void onClick(Dialog dialog, int which, String pwd) {
		if (2 == which) {
			if (pwd.length() != 6) {
				ToastUtils.showCustomToast(activity, "您输入的支付密码格式不正确", Toast.LENGTH_SHORT);
			} else {
				// Stored before payWithBalance is called, so the activity already holds the
				// password when payment starts.
				activity.payPassword = pwd;
				activity.payWithBalance(firstArg, secondArg);
				
			}
		}

	}
}
