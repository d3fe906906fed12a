/*
 * Turns the password dialog's input into a payment: only button index 2 counts, a password whose
 * length is not exactly six shows a toast, and a six-character one starts submitPay.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.PasswordDialog;

class PayPasswordListener implements PasswordDialog.PasswordInputListener {

	final TescoOrderPayActivity activity;

	PayPasswordListener(TescoOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog, int which, String password) {
		if (which == 2) {
			if (password.length() != 6) {
				ToastUtil.showCustomToast(activity.activity, activity.getString(R.string.the_payment_that_you_input_password_format_is_not_corrent), Toast.LENGTH_SHORT);
			} else {
				// ignore repeated input while a payment request is running
				if (!activity.payInProgress) {
					// Raised before submitPay so repeated confirms are dropped; this listener
					// never clears it.
					activity.payInProgress = true;
					activity.payPasswordInput = password;
					activity.submitPay();
				}
			}
		}
	}
}
