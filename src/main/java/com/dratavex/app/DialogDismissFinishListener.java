/*
 * Ignores which button was pressed: any click it gets dismisses the dialog and finishes
 * BillPaymentActivity.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/** “稍后”：关闭对话框并离开缴费页面 */
class DialogDismissFinishListener implements DialogInterface.OnClickListener {
	final BillPaymentActivity activity;

	DialogDismissFinishListener(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
