/*
 * Opens the login screen when the left button of a web view dialog is pressed. Other buttons do
 * nothing.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

import com.dratavex.utils.LoginUtil;
import com.dratavex.widget.dialog.MessageDialog;

class WebViewCopyDialogListener implements DialogInterface.OnClickListener {

	final WebViewActivity activity;

	WebViewCopyDialogListener(final WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == MessageDialog.LEFT_BUTTON) {
			LoginUtil.openLoginActivity(activity.context);
		}
	}
}
