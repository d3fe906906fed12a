/*
 * Keeps a row of indicator dots in step with an ad ViewPager: the selected page's dot is disabled
 * and the previously selected one is re-enabled. The page index is also written into an
 * AtomicInteger shared with whoever built the listener.
 */
package com.dratavex.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ViewPager 广告翻页监听器。
 */
public class AdsPageChangeListener implements ViewPager.OnPageChangeListener {

    private LinearLayout dotContainer;
    private int currentPage;
    private AtomicInteger selectedIndex;

    /**
     * 构造函数。
     * 
     * @param dotContainer 广告圆点的父容器。
     * @param selectedItemIndex 实时广告索引。
     */
    public AdsPageChangeListener(LinearLayout dotContainer, AtomicInteger selectedItemIndex) {
        this.dotContainer = dotContainer;
        if (null != this.dotContainer) {
            // Marks page 0 up front, matching currentPage's starting value of 0, so the first
            // onPageSelected call re-enables this dot.
            this.dotContainer.getChildAt(0).setEnabled(false);
        }
        this.selectedIndex = selectedItemIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (null != dotContainer) {
            // Written only when dotContainer is non-null, so with a null container the shared
            // index is never updated.
            selectedIndex.set(position);// 页码
            View selectedDot = dotContainer.getChildAt(position);
            if (null != selectedDot) {
                selectedDot.setEnabled(false);
            }
            // The new dot is disabled before the old one is enabled. For example, moving from page
            // 0 to page 2 disables dot 2, then enables dot 0. Indexes with no child view are
            // skipped.
            View prevDot = dotContainer.getChildAt(currentPage);
            if (null != prevDot) {
                prevDot.setEnabled(true);
            }
            currentPage = position;
        }
    }

}
