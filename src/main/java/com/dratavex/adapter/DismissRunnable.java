/*
 * Dismisses the given PostPopupWindow when run; playZanAnimation posts it to run after the like
 * animation.
 */
package com.dratavex.adapter;

class DismissRunnable implements Runnable {

	public void run() {
		popup.dismiss();
	}

	PostAdapter.PostPopupWindow popup;

	public DismissRunnable(PostAdapter.PostPopupWindow postpopupwindow) {
		super();
		popup = postpopupwindow;
	}
}
