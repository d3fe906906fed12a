package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The message dialog under the name the parking payment screen uses.
 */
public class CommonDialog extends MessageDialog {

	public CommonDialog(Context context) {
		super(context);
	}
}
