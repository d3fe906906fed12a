/*
 * Closes the filter popup when the cancel view is clicked. The category and sort choices stay as
 * they were, and no reload starts.
 */
package com.dratavex.app;

import android.view.View;

class TieziListPopupCancelClickListener implements View.OnClickListener{
	private final TieziListActivity.FilterPopupWindow popup;
	private final TieziListActivity activity;

	TieziListPopupCancelClickListener(TieziListActivity.FilterPopupWindow popup,
			TieziListActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
