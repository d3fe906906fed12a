/*
 * Reads the number and invite text from NeighborSearchActivity's fields at the moment confirm is
 * pressed, so it sends whatever the search box holds then.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirm button of NeighborSearchActivity's invite dialog: opens the SMS composer addressed to
 * the searched number, with the invite text filled in.
 */
class InviteConfirmListener implements DialogInterface.OnClickListener {
	final NeighborSearchActivity activity;

	InviteConfirmListener(NeighborSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String number = activity.searchEdit.getText().toString().trim();
		// The number is trimmed before it goes into the smsto: URI, so spaces at either end of the
		// search box do not become part of the address.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", activity.inviteContent);
		activity.startActivity(intent);
	}
}
