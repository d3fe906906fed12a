/*
 * Dismisses the dialog on any button press; the value of which is ignored.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/**
 * WebViewActivity的私有类
 *
 */
class WebViewDismissListener implements DialogInterface.OnClickListener {
	final WebViewActivity activity;

	WebViewDismissListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
