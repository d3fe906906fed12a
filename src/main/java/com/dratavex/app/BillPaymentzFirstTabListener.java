/*
 * Tab click listener that moves the activity's ViewPager to page 0, scrolling smoothly because the
 * second argument is true.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 切换到第一页的监听
 * 
 */
class BillPaymentzFirstTabListener implements View.OnClickListener {

	final BillPaymentzActivity activity;

	BillPaymentzFirstTabListener(BillPaymentzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0, true);
	}
}
