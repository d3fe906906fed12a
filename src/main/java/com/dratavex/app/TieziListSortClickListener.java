/*
 * Opens the list activity's filter popup anchored to its sort layout. It passes 1, where the
 * category button passes 0.
 */
package com.dratavex.app;

import android.view.View;

class TieziListSortClickListener implements View.OnClickListener{
	private final TieziListActivity activity;

	TieziListSortClickListener(TieziListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.new FilterPopupWindow(activity,activity.sortLayout,1);
		} catch (Exception e) {
		}
	}

}
