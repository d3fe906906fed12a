/*
 * Adds nothing to InputDialog, so its clicks report the button number and the typed text the same
 * way.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The input dialog under the name most screens use; its listener type is InputDialog's
 * DialogClickListener.
 */
public class ConfirmDialog extends InputDialog {

	public ConfirmDialog(Context context) {
		super(context);
	}
}
