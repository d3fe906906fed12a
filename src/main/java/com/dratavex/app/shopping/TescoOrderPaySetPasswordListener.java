/*
 * Opens SetPayPasswordActivity with flag "setPayPwd" from a dialog, but only for one button.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class TescoOrderPaySetPasswordListener implements DialogInterface.OnClickListener{

	final TescoOrderPayActivity	activity;

	TescoOrderPaySetPasswordListener(final TescoOrderPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Only which equal to 2 opens the screen; any other value is ignored.
		if (2 == which) {
			final Intent intent = new Intent(activity.activity, SetPayPasswordActivity.class);
			intent.putExtra("flag", "setPayPwd");
			activity.startActivity(intent);
		}
	}
	
}
