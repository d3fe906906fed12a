/*
 * Passes each selected page index to TescoOrderActivity.tabSelect so the tabs follow a swipe.
 * Scroll events are ignored.
 */
package com.dratavex.app.shopping;

import android.support.v4.view.ViewPager;

class TescoOrderPageListener implements ViewPager.OnPageChangeListener {

	final TescoOrderActivity	activity;

	TescoOrderPageListener(final TescoOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {

		activity.tabSelect(position);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
