/*
 * Tab click listener that moves the activity's ViewPager to page 1, scrolling smoothly because the
 * second argument is true.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 切换到第二页的监听
 * 
 */
class BillPaymentzSecondTabListener implements View.OnClickListener {

	final BillPaymentzActivity activity;

	BillPaymentzSecondTabListener(BillPaymentzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1, true);
	}
}
