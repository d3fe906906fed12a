/*
 * Highlights one of five bottom tab TextViews to match the ViewPager page and tells the home
 * fragment whether page 0 is showing. The tab that was last marked is kept in selectedTab, so each
 * change clears only that one before marking the new one.
 */
package com.dratavex.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dratavex.app.home.fragment.TabHomeFragment;

/**
 * 底部导航栏监听
 * 
 *
 */
public class TabFragmentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private TextView tabView1, tabView2, tabView3, tabView4, tabView5;
    private View selectedTab;

    private TabHomeFragment homeFragment;

    public TabFragmentPageChangeListener(TextView tabView1, TextView tabView2, TextView tabView3, TextView tabView4, TextView tabView5,
            TabHomeFragment homeFragment) {
        this.tabView1 = tabView1;
        this.tabView2 = tabView2;
        this.tabView3 = tabView3;
        this.tabView4 = tabView4;
        this.tabView5 = tabView5;

        this.homeFragment = homeFragment;

        // Marks the first tab at creation, before any page event arrives.
        selectTab(0);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);

        if (null != homeFragment && null != homeFragment.adsRotator) {
            // Passes true exactly when page 0 is selected; skipped when the fragment or its
            // adsRotator is null.
            homeFragment.setAdsPaused(0 == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void selectTab(int index) {
        if (null != selectedTab) {
            selectedTab.setSelected(false);
        }

        switch (index) {
            case 0:
                selectedTab = tabView1;
                break;
            case 1:
                selectedTab = tabView2;
                break;
            case 2:
                selectedTab = tabView3;
                break;
            case 3:
                selectedTab = tabView4;
                break;
            case 4:
                selectedTab = tabView5;
                break;
            // An index outside 0 to 4 leaves selectedTab unchanged, so the tab just cleared above
            // is marked again. For example, from tab 2, index 7 keeps tab 2 selected.
            default:
                break;
        }

        if (null != selectedTab) {
            selectedTab.setSelected(true);
        }
    }

}
