/*
 * Dialog listener that acts only when which is 2: it opens SetPayPasswordActivity with the extra
 * flag=setPayPwd.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

/**
 * 弹出设置支付密码提示框
 * 
 */
class BillPaymentSetPasswordDialogListener implements DialogInterface.OnClickListener {

	final BillPaymentActivity activity;

	BillPaymentSetPasswordDialogListener(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (2 == which) {
			Intent intent = new Intent(activity, SetPayPasswordActivity.class);
			intent.putExtra("flag", "setPayPwd");
			// The payment activity is not finished, so the user returns to it after setting the
			// password.
			activity.startActivity(intent);
		}
		
	}

}
