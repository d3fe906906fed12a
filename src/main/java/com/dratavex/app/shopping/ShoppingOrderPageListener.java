/*
 * Keeps the tab strip in step with a swipe. Selecting a page records it as activity.currentTab and
 * clicks the radio button at the same index.
 */
package com.dratavex.app.shopping;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class ShoppingOrderPageListener implements
		ViewPager.OnPageChangeListener {

	final ShoppingOrderActivity activity;

	ShoppingOrderPageListener(final ShoppingOrderActivity context) {
		this.activity = context;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		activity.currentTab = position;
		// Skipped when the group is not set or has fewer children than the page index.
		if ((this.activity.navRadioGroup != null)
				&& (this.activity.navRadioGroup.getChildCount() > position)) {
			((RadioButton) (this.activity.navRadioGroup.getChildAt(position)))
					.performClick();
		}
	}
}
