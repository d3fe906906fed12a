/*
 * Handles a button press on the dialog that reports a deleted listing by sending the user back to
 * the house list screen.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

class HouseDeletedDialogListener implements
		DialogInterface.OnClickListener {
	final HouseRentSellInfoLoadHandler parent;

	HouseDeletedDialogListener(HouseRentSellInfoLoadHandler handler) {
		this.parent = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			Intent intent = new Intent(parent.activity,
					HouseRentingActivity.class);
			intent.putExtra("flag", 
					parent.activity.intentTag);
			// The "flag" extra carries the detail activity's intentTag. CLEAR_TOP brings an
			// existing list screen forward and drops the screens above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			parent.activity.startActivity(intent);
		}
	}
}
