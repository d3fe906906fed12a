/*
 * Forwards the setter names the shopping screens use to MessageDialog.
 */
package com.dratavex.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The message dialog under the name the shopping screens use, with their one-button and
 * title-visibility setters.
 */
public class DialogBuilder extends MessageDialog {

	public DialogBuilder(Context context) {
		super(context);
	}

	/**
	 * Both overloads set up the single confirming button, whose click the listener gets as
	 * RIGHT_BUTTON (2); the int is a string resource id.
	 */
	public MessageDialog setOneButton(String text, DialogInterface.OnClickListener listener) {
		return setButton(text, listener);
	}

	public MessageDialog setOneButton(int text, DialogInterface.OnClickListener listener) {
		return setConfirmButton(text, listener);
	}

	public MessageDialog setTitleVisable(boolean visible) {
		return setTitleVisible(visible);
	}
}
