/*
 * Keeps a GroupOrderPayActivity for a dialog button whose click callback performs no action of its
 * own.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class GroupOrderPayCancelListener implements DialogInterface.OnClickListener {

	final GroupOrderPayActivity activity;
	
	GroupOrderPayCancelListener(GroupOrderPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
