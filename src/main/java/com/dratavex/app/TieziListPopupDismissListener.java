/*
 * Receives the filter popup's dismiss event and takes no action on it, so dismissing the popup
 * leaves the list, filter and sort untouched.
 */
package com.dratavex.app;

import android.widget.PopupWindow;

class TieziListPopupDismissListener implements PopupWindow.OnDismissListener{
	
	private final TieziListActivity.FilterPopupWindow popup;
	private final TieziListActivity activity;

	TieziListPopupDismissListener(TieziListActivity.FilterPopupWindow popup, TieziListActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}
	@Override
	public void onDismiss() {

	}

}
