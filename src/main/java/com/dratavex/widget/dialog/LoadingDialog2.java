/*
 * Adds one step to OrderLookDialog: bindActivity, which ties the screen's lifetime to the
 * prompt's.
 */
package com.dratavex.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The appointment prompt shown once a viewing order is submitted; bound to its screen, closing the
 * prompt also closes that screen.
 */
public class LoadingDialog2 extends OrderLookDialog {

	public LoadingDialog2(Context context) {
		super(context);
	}

	public void bindActivity(final Activity activity) {
		// Any dismissal finishes the bound activity, so bind only a screen that should close with
		// the prompt.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.finish();
			}
		});
	}
}
