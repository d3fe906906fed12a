/*
 * Opens ChongZhiActivity from the message dialog's right button. The dialog is not dismissed here,
 * and the billing screen stays open behind the new one.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;
import com.dratavex.widget.dialog.MessageDialog;

class RechargeDialogListener2 implements DialogInterface.OnClickListener {
	final BillPaymentActivity activity;
	RechargeDialogListener2(BillPaymentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the right button opens the recharge screen; any other button does nothing.
		switch (which) {
			case MessageDialog.RIGHT_BUTTON:
				Intent intent = new Intent(activity,
						ChongZhiActivity.class);
				activity.startActivity(intent);
				break;

			default:
				break;
		}
	}
}
