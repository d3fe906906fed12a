/*
 * Closes TescoConfirmOrderActivity whichever dialog button is pressed.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

class TescoConfirmOrderDialogListener implements DialogInterface.OnClickListener {

	final TescoConfirmOrderActivity	activity;

	TescoConfirmOrderDialogListener(final TescoConfirmOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}
}
