/*
 * Adds to MessageDialog a mode switch that changes nothing but the alignment of the message text.
 */
package com.dratavex.widget.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * The message dialog under the builder name some screens use; setMode picks how the message is
 * laid out.
 */
public class AlertDialogBuilder extends MessageDialog {

	/** Message centred. */
	public static final int MODE_CENTER = 0;

	public AlertDialogBuilder(Context context) {
		super(context);
	}

	/**
	 * Every mode but MODE_CENTER, for example 1, aligns the message to the start edge, still
	 * centred vertically.
	 */
	public MessageDialog setMode(int mode) {
		return setMessageGravity(mode == MODE_CENTER ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
	}
}
