/*
 * Marks the order details screen for refresh, then goes back, for any dialog button.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

class TescoOrderDetailsBackListener implements DialogInterface.OnClickListener {

	final TescoOrderDetailsActivity activity;

	TescoOrderDetailsBackListener(final TescoOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Set before onBackPressed so the flag is already true while back handling runs.
		activity.isRefresh = true;
		activity.onBackPressed();
	}
}
