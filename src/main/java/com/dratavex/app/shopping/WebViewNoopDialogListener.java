/*
 * A dialog button handler for the web view screen that ignores every button.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

class WebViewNoopDialogListener implements DialogInterface.OnClickListener {

	final WebViewActivity	activity;

	WebViewNoopDialogListener(final WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
