/*
 * Keeps the parking record activity's tab cursor in step with its ViewPager. Scroll-state changes
 * record the resting page, its cursor offset and the state. Scroll events then move the cursor
 * relative to those values, and a page selection updates the current page and the tabs.
 */
package com.dratavex.app.mycar;

import android.support.v4.view.ViewPager;

class ParkingRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final ParkingRecordActivity activity;

    ParkingRecordPageChangeListener(ParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
        // Nothing moves at a zero pixel offset. State 1 compares position with the current page,
        // and state 2 compares it with the page recorded at the last state change.
        if (positionOffsetPixels != 0) {
            if (activity.scrollState == 1) {
                activity.moveCursor(activity.defaultPage == position, positionOffsetPixels);
            } else if (activity.scrollState == 2) {
                activity.moveCursor(activity.lastPage == position, positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int page) {
        activity.defaultPage = page;
        activity.updateTabs(page);
    }

    /**
     * 当页面滚动状态发生改变时, 记录上次停留上的页面为自己的页面,记录移动后的滑动位置
     * @param state 滚动状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // For example, page 1 with tabWidth 200 gives a cursorOffset of 200.
        activity.cursorOffset = activity.defaultPage * activity.tabWidth;// 获取分割线在屏幕上的位置
        activity.scrollState = state;
        activity.lastPage = activity.defaultPage;
    }
}
