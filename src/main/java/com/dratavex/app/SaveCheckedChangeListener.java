/*
 * Keeps the tab strip, sliding indicator and pager in step when a tab is checked, using the
 * checked id as the child index in the tab group.
 */
package com.dratavex.app;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SaveCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MySaveActivity activity;

    SaveCheckedChangeListener(MySaveActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.activity.tabGroup.getChildAt(checkedId) != null) {
            // Slides the indicator from indicatorOffset to the tab's left edge over 100 ms and
            // holds it there; the new offset is then saved as the start of the next slide.
            TranslateAnimation translateAnimation = new TranslateAnimation(this.activity.indicatorOffset, ((RadioButton) this.activity.tabGroup.getChildAt(checkedId)).getLeft(), 0.0f, 0.0f);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            this.activity.indicatorView.startAnimation(translateAnimation);
            this.activity.viewPager.setCurrentItem(checkedId);
            this.activity.indicatorOffset = ((RadioButton) this.activity.tabGroup.getChildAt(checkedId)).getLeft();
            // From index 2 on, the strip scrolls to the tab's left minus tab 2's left, so 300
            // minus 200 gives 100. Lower indexes give a negative target, which scrolls to the
            // start. A tab at index 2 must exist.
            this.activity.tabScroll.smoothScrollTo((checkedId > 1 ? ((RadioButton) this.activity.tabGroup.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) this.activity.tabGroup.getChildAt(2)).getLeft(), 0);
        }
    }
}
