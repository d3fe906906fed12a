/*
 * Opens the list activity's filter popup anchored to its category layout. It passes 0, where the
 * sort button passes 1 with its sort layout.
 */
package com.dratavex.app;

import android.view.View;

class TieziListAreaClickListener implements View.OnClickListener{
	private final TieziListActivity activity;

	TieziListAreaClickListener(TieziListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.new FilterPopupWindow(activity,activity.categoryLayout,0);
		} catch (Exception e) {
		}
	}

}
