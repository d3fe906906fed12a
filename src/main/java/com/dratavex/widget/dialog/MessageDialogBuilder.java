package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The message dialog under the builder name some screens use.
 */
public class MessageDialogBuilder extends MessageDialog {

	public MessageDialogBuilder(Context context) {
		super(context);
	}

	public MessageDialogBuilder(Context context, int theme) {
		super(context, theme);
	}
}
