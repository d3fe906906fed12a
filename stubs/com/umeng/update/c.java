// Stand-in for the Umeng update agent (its other name): every check reports no update to the listener set.
package com.umeng.update;

import android.content.Context;

public class c {
	/** Status of a check that found no newer version. */
	static final int STATUS_NO_UPDATE = 1;

	private static k listener;
	private static UmengUpdateListener updateListener;

	/** Whether a found update pops up its own dialog; the stand-in finds none. */
	public static void c(boolean autoPopup) {
	}

	public static synchronized void a(k l) {
		listener = l;
	}

	public static synchronized void a(UmengUpdateListener l) {
		updateListener = l;
	}

	/** Checks for an update. */
	public static void c(Context context) {
		k l;
		UmengUpdateListener ul;
		synchronized (c.class) {
			l = listener;
			ul = updateListener;
		}
		// Both listeners hear the result at once, inside this call and with a null response,
		// rather than after Umeng's network check.
		if (l != null)
			l.a(STATUS_NO_UPDATE, null);
		if (ul != null)
			ul.onUpdateReturned(STATUS_NO_UPDATE, null);
	}

	/** Checks for an update without a dialog of its own. */
	public static void b(Context context) {
		c(context);
	}

	/** Shows an update's dialog; the stand-in never has an update. */
	public static void a(Context context, o response) {
	}
}
