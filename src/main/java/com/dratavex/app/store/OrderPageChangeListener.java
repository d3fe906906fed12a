/*
 * Watches page changes in the order screen's pager. On the first selection after firstTabSelected
 * was set, it removes the selected state from the first tab's text view and clears the flag. The
 * scroll callbacks are empty.
 */
package com.dratavex.app.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavex.R;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final NearStoreOrderActivity activity;

    OrderPageChangeListener(NearStoreOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Once the flag is false, later selections skip this block until the activity sets it
        // again.
        if (activity.firstTabSelected) {
            View firstTabView = activity.tabStore.getTabAt(0).getCustomView().findViewById(R.id.textview);
            if (firstTabView.isSelected()) {
                firstTabView.setSelected(false);
            }
            activity.firstTabSelected = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
