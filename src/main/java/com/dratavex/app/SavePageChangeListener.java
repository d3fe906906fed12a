/*
 * Keeps the tabs in step with the pager. Selecting a page clicks the radio button at that index,
 * which checks it and so runs the same checked-change handling as a tap. The scroll callbacks do
 * nothing.
 */
package com.dratavex.app;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class SavePageChangeListener implements ViewPager.OnPageChangeListener {
    final MySaveActivity activity;

    SavePageChangeListener(MySaveActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Pages beyond the number of tabs, or a missing tab group, are ignored.
        if (this.activity.tabGroup != null && this.activity.tabGroup.getChildCount() > position) {
            ((RadioButton) this.activity.tabGroup.getChildAt(position)).performClick();
        }
    }
}
