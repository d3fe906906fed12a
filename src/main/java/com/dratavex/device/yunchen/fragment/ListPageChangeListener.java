package com.dratavex.device.yunchen.fragment;

import android.support.v4.view.ViewPager;

class ListPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabYCListFragment fragment;

    ListPageChangeListener(TabYCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes every page is a TabYCListDetailFragment. Each selection reloads from
        // page 0, replacing any older pages already loaded. A restored pager selects its page
        // before the page is shown, and then the new page that isn't added is skipped.
        TabYCListDetailFragment fragment = (TabYCListDetailFragment) this.fragment.fragments.get(position);
        if (fragment.isAdded()) {
            fragment.reload();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
