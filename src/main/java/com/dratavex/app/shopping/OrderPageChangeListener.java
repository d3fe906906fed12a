/*
 * Keeps the order screen's radio group in step with swipes by clicking the radio button whose
 * index matches the selected page; performClick runs the button's listeners as if it were tapped.
 */
package com.dratavex.app.shopping;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

// 订单页面滑动监听
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final GanXiDingdanActivity activity;

	OrderPageChangeListener(GanXiDingdanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// Pages without a matching button are skipped; for example, page 3 is skipped when the
		// group holds 3 children.
		if (activity.radioGroup != null && activity.radioGroup.getChildCount() > i) {
			RadioButton radioButton = (RadioButton) activity.radioGroup.getChildAt(i);
			radioButton.performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
