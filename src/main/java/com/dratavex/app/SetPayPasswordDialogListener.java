package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;
import com.dratavex.widget.dialog.MessageDialog;

/** 设置支付密码处理 */
class SetPayPasswordDialogListener implements DialogInterface.OnClickListener {
	final LeGouOrderPayActivity activity;

	SetPayPasswordDialogListener(LeGouOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the right button opens SetPayPasswordActivity with flag setPayPwd; other buttons do
		// nothing here.
		if (MessageDialog.RIGHT_BUTTON == which) {
			Intent intent = new Intent(activity.activity,
					SetPayPasswordActivity.class);
			intent.putExtra("flag", "setPayPwd");
			activity.startActivity(intent);
		}
	}
}
