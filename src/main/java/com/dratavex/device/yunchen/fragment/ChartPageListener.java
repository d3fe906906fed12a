package com.dratavex.device.yunchen.fragment;

import android.support.v4.view.ViewPager;

class ChartPageListener implements ViewPager.OnPageChangeListener {
    final TabYCChartFragment fragment;

    ChartPageListener(TabYCChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes every page in fragments is a TabYCChartDetailFragment. The newly
        // selected page is reset. A restored pager selects its page before the page is shown, and
        // then the new page that isn't added is skipped.
        TabYCChartDetailFragment fragment = (TabYCChartDetailFragment) this.fragment.fragments.get(position);
        if (fragment.isAdded()) {
            fragment.resetTab();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
