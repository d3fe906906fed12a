package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class RechargeDialogListener2 implements DialogInterface.OnClickListener {
	final BillPaymentActivity activity;
	RechargeDialogListener2(BillPaymentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface o, int v) {
		// Only value 2 opens the recharge screen; any other value does nothing.
		switch (v) {
			case 2:
				Intent it2 = new Intent(activity,
						ChongZhiActivity.class);
				activity.startActivity(it2);
				break;

			default:
				break;
		}
	}
}
