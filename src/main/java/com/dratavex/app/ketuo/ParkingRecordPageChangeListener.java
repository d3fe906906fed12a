/*
 * Feeds ViewPager callbacks into the parking record activity's tab cursor: scroll-state changes
 * snapshot the starting tab and cursor offset, scroll ticks move the cursor, and page selection
 * switches the tab.
 */
package com.dratavex.app.ketuo;

import android.support.v4.view.ViewPager;

/**
 * 功能：记录页切换监听
 */
class ParkingRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final KetuoParkingRecordActivity activity;
    ParkingRecordPageChangeListener(KetuoParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // cursorLeftLimit holds the last scroll state: 1 (dragging) compares position with the
        // live currentTab, 2 (settling) with the tab saved at the state change; zero-pixel offsets
        // are skipped.
        if ( positionOffsetPixels != 0 ) {
            if (activity.cursorLeftLimit==1) {
                activity.moveCursor(activity.currentTab == position, positionOffsetPixels);
            } else if ( activity.cursorLeftLimit ==2 ) {
                activity.moveCursor(activity.cursorRightLimit == position, positionOffsetPixels);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: currentTab 2 with cursorWidth 120 puts cursorStartX at 240.
        activity.cursorStartX = activity.currentTab * activity.cursorWidth;
        activity.cursorLeftLimit = state;
        activity.cursorRightLimit = activity.currentTab;
    }
}
