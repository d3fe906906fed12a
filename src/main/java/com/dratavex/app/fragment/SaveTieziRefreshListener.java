/*
 * Starts a refresh of the saved posts through the fragment's resetPaging; with no network it ends
 * the pull-to-refresh at once.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SaveTieziRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SaveTieziFragment fragment;

    SaveTieziRefreshListener(SaveTieziFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetPaging();
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Posted to the view's queue so onRefreshComplete runs after onRefresh returns.
            refreshView.post(new RefreshCompleteRunnable(this));
        }
    }

}
