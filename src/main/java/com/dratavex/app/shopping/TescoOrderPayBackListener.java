/*
 * Returns from the pay screen to the order list for any dialog button. It reuses an existing
 * TescoOrderActivity in the task and finishes the pay screen.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.content.Intent;

class TescoOrderPayBackListener implements DialogInterface.OnClickListener{

	final TescoOrderPayActivity	activity;

	TescoOrderPayBackListener(final TescoOrderPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(activity.activity, TescoOrderActivity.class);
		// CLEAR_TOP closes the activities above an existing TescoOrderActivity instead of stacking
		// a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
