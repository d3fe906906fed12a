/*
 * Page-change listener for the image viewer that only reacts to page selection. It fills the
 * indicator from the viewpager_indicator string using the 1-based page and the adapter count. For
 * example, index 2 of 5 pages passes 3 and 5. The scroll callbacks do nothing.
 */
package com.dratavex.app;

import android.support.v4.view.ViewPager;

import com.dratavex.R;

class UserInformationLookPageListener implements ViewPager.OnPageChangeListener {
	final UserInformationLookImgActivity activity;

	UserInformationLookPageListener(UserInformationLookImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		String indicator = activity.getString(R.string.viewpager_indicator,
				(position + 1), activity.pager.getAdapter().getCount());
		activity.indicatorView.setText(indicator);
	}
}
