/*
 * Pull-to-refresh listener for TabHouseholdFragment. It resets page to 0 and requests the pictures
 * again. When no network is available, it also posts HouseholdRefreshCompleteTask to the refresh
 * view, so the refresh indicator and loading layout are cleared on a later pass of the view's
 * queue.
 */
package com.dratavex.app.home.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseholdRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Package-visible so HouseholdRefreshCompleteTask can reach the fragment.
     */
    final TabHouseholdFragment fragment;

    HouseholdRefreshListener(TabHouseholdFragment householdFragment) {
        this.fragment = householdFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // page must be 0 before requestPictures runs, so the reload starts from the first page.
        fragment.page = 0;
        fragment.requestPictures();
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            refreshView.post(new HouseholdRefreshCompleteTask(this));
        }
    }
}
