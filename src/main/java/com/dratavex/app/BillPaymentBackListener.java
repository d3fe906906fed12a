/*
 * Dialog button handler that closes the bill-payment screen with an empty result intent, reporting
 * code 2 when the activity's payFlag equals "billdetail" and code 1 for any other flag.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

class BillPaymentBackListener implements DialogInterface.OnClickListener {
	final BillPaymentActivity activity;

	BillPaymentBackListener(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		if (activity.payFlag.equals("billdetail")) {
			activity.setResult(2, i);
		} else {
			activity.setResult(1, i);
		}
		activity.finish();
	}
}
