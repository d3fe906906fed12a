/*
 * Keeps the tab indicator, pager and tab strip in step when a radio tab is checked. The checked id
 * is used directly as a child index into activity.radioGroup. The indicator image slides from the
 * last tab's left edge to the new one, and the pager jumps to the same index. activity.offset
 * carries the last left edge from one check to the next.
 */
package com.dratavex.app.shopping;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class GanXiTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final GanXiDingdanActivity activity;

	GanXiTabCheckListener(final GanXiDingdanActivity ganXiDingdanActivity2) {
		activity = ganXiDingdanActivity2;
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {

		// No child exists at this index, so nothing happens.
		if (activity.radioGroup.getChildAt(checkedId) != null) {
			// The animation starts at the previous tab's left edge, so activity.offset must still
			// hold the old value here.
			final TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					activity.offset,
					((RadioButton) activity.radioGroup.getChildAt(checkedId)).getLeft(), 0.0F,
					0.0F);
			localTranslateAnimation.setInterpolator(new LinearInterpolator());
			localTranslateAnimation.setDuration(100L);
			// Keeps the indicator at the end position after the animation ends.
			localTranslateAnimation.setFillAfter(true);
			activity.iv.startAnimation(localTranslateAnimation);
			activity.viewPage.setCurrentItem(checkedId);

			// Saved after the animation is built, so the next check slides from here.
			activity.offset = ((RadioButton) activity.radioGroup.getChildAt(checkedId))
					.getLeft();

			// Aims the scroll so the checked tab sits where the third tab starts. For example, if
			// child 2 is at 200 and child 4 at 400, checking 4 scrolls to 200. For ids 0 and 1 the
			// target is minus child 2's left edge. At least three children are needed, or
			// getChildAt(2) is null.
			activity.hs.smoothScrollTo(
					((checkedId > 1) ? ((RadioButton) activity.radioGroup.getChildAt(checkedId))
							.getLeft() : 0)
							- ((RadioButton) activity.radioGroup.getChildAt(2)).getLeft(), 0);
		}

	}
}
