// Stand-in for the Umeng update agent: every check reports no update (see c, its other name).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/**
	 * Like forceUpdate, this answers "no update" at once, without Umeng's server check.
	 */
	public static void update(Context context) {
		c.c(context);
	}

	public static void forceUpdate(Context context) {
		c.c(context);
	}

	/** Shows an update's dialog; the stand-in never has an update. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	/** The stand-in shows no dialog, so its buttons are never pressed. */
	public static void setDialogListener(UmengDialogButtonListener listener) {
	}
}
