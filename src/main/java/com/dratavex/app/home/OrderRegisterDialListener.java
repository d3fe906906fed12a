/*
 * Dials the stored phone from the order registration screen. For button value 2 it opens the
 * dialer with the number passed through extractDigits; other values do nothing. The user still has
 * to confirm the call.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class OrderRegisterDialListener implements DialogInterface.OnClickListener {

	final OrderRegisterActivity activity;
	final String phone;
	
	OrderRegisterDialListener(OrderRegisterActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 2: {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:"
							+ CommonUtils.extractDigits(phone)));
			activity.startActivity(intent);
			break;
		}
		}

	}

}
