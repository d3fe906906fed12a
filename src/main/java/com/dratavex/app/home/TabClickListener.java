/*
 * Switches HouseholdDetailActivity's pager to the page that matches the clicked tab, using the tab
 * view's position among tabLayout's children.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.utils.LogUtils;

/**
 * TAB点击事件监听器
 */
class TabClickListener implements View.OnClickListener {

    final HouseholdDetailActivity activity;

    TabClickListener(HouseholdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LogUtils.log("-view id-", "" + v.getId());

        // indexOfChild returns -1 when v is not a direct child of tabLayout.
        int indexOfChild = activity.tabLayout.indexOfChild(v);
        activity.pager.setCurrentItem(indexOfChild, true);

    }
}
