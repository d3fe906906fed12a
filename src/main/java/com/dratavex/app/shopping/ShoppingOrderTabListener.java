/*
 * Moves the navIndicator, viewPager and navScrollView together when a nav tab is checked. The
 * checked id serves as the child index. activity.tabIndex holds the left edge of the last selected
 * tab, so each slide starts where the previous one ended.
 */
package com.dratavex.app.shopping;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ShoppingOrderTabListener implements RadioGroup.OnCheckedChangeListener{

	final ShoppingOrderActivity activity;

	ShoppingOrderTabListener(final ShoppingOrderActivity context) {
		this.activity =context;
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		if (activity.navRadioGroup.getChildAt(checkedId) != null) {
			// The slide runs from the old tabIndex to the new tab's left edge. It lasts 100 ms,
			// runs at constant speed and holds its end position.
			final TranslateAnimation animation = new TranslateAnimation(
					activity.tabIndex, ((RadioButton) activity.navRadioGroup.getChildAt(checkedId))
							.getLeft(), 0.0F, 0.0F);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100L);
			animation.setFillAfter(true);
			activity.navIndicator.startAnimation(animation);
			activity.viewPager.setCurrentItem(checkedId);
			// Updated after the animation is built, since the animation needs the old value as its
			// start.
			activity.tabIndex = ((RadioButton) activity.navRadioGroup.getChildAt(checkedId))
					.getLeft();
			// The checked tab is lined up with the third tab's position. For example, child 2 at
			// 150 and child 3 at 300 give a scroll to 150. Ids 0 and 1 use minus child 2's left
			// edge. The group needs at least three children.
			activity. navScrollView.smoothScrollTo(
					((checkedId > 1) ? ((RadioButton) activity.navRadioGroup
							.getChildAt(checkedId)).getLeft() : 0)
							- ((RadioButton) activity.navRadioGroup.getChildAt(2)).getLeft(), 0);
		}
	}

}
