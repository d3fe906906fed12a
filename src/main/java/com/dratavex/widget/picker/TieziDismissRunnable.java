/*
 * Dismisses the post popup when run; dismissAfterAnimation posts it to fire after the like
 * animation's frames have played.
 */
package com.dratavex.widget.picker;

class TieziDismissRunnable implements Runnable {
	
	final TieziActionPopup popup;
	
	TieziDismissRunnable(TieziActionPopup popupWindow) {
		popup = popupWindow;
	}

	@Override
	public void run() {
		popup.dismiss();
	}

}
