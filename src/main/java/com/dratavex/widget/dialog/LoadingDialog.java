/*
 * Only passes the Activity on to LoadDialog, which supplies all of its behaviour.
 */
package com.dratavex.widget.dialog;

import android.app.Activity;

/**
 * The waiting dialog (LoadDialog) under the name most screens use.
 */
public class LoadingDialog extends LoadDialog {

	public LoadingDialog(Activity context) {
		super(context);
	}
}
