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
	public void onPageScrollStateChanged(final int arg0) {

	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

	}

	@Override
	public void onPageSelected(final int arg0) {
		// currentTab is recorded even when no matching button exists.
		activity.currentTab = arg0;
		// Clicking the tab button keeps the indicator in step with swipes. The null and
		// child-count checks skip pages that have no button.
		if ((this.activity.navRadioGroup != null)
				&& (this.activity.navRadioGroup.getChildCount() > arg0)) {
			((RadioButton) (this.activity.navRadioGroup.getChildAt(arg0)))
					.performClick();
		}
	}
}
