/*
 * Handles pull-to-refresh for a single circle type list by restarting its paging at zero and
 * reloading that type's posts.
 */
package com.dratavex.app.neighbor.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleTypeRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final CircleTypeFragment circleTypeFragment;

    CircleTypeRefreshListener(CircleTypeFragment circleTypeFragment) {
        this.circleTypeFragment = circleTypeFragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        circleTypeFragment.page = 0;
        // Clearing isFirstPage keeps CircleTypeResponseHandler.onStart from showing its loading
        // dialog for this load.
        circleTypeFragment.isFirstPage = false;
        circleTypeFragment.loadPosts(circleTypeFragment.type);
        // When offline, the refresh is ended by a task posted to the view's message queue, so it
        // runs after onRefresh has returned.
        if (!NetworkUtils.isNetworkAvailable(circleTypeFragment.hostActivity)) {
            refreshView.post(new CircleTypeRefreshCompleteTask(this));
        }
    }

}
