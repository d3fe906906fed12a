/*
 * Keeps the activity's currentPosition equal to the page the pager has selected.
 * DeleteClickListener relies on that index to know which photo to remove; scroll events are
 * ignored.
 */
package com.dratavex.widget.picture;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoActivity activity;

    PageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
