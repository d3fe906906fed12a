/*
 * Dialog button listener with an empty click handler, holding the HomeOptionClickListener2 that
 * created it.
 */
package com.dratavex.listener;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener{

	final HomeOptionClickListener2 owner;
	NoOpDialogClickListener(HomeOptionClickListener2 homeClickListener) {
		this.owner = homeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
