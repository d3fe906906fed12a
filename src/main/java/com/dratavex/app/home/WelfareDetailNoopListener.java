/*
 * Accepts any dialog button and does nothing, so only the dialog's own dismissal happens.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class WelfareDetailNoopListener implements DialogInterface.OnClickListener {

	final MyWelfareDetailActivity activity;
	
	WelfareDetailNoopListener(MyWelfareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
