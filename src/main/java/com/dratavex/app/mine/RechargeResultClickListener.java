/*
 * Closes the recharge screen when its result dialog is confirmed, returning result code 5 with the
 * given price as pay_price.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeResultClickListener implements DialogInterface.OnClickListener {
	final ChongZhiActivity activity;
	final String price;
	RechargeResultClickListener(ChongZhiActivity chongZhiActivity, String price) {
		this.activity=chongZhiActivity;
		this.price=price;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("pay_price", price);
		activity.setResult(5, intent);
		activity.finish();
	}
}
