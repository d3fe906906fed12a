/*
 * On pull, requests the saved-business list again; when no network is available it also posts a
 * RefreshCompleteRunnable2 to the view's queue, so the refresh indicator is closed after this
 * callback returns.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SavedBusinessRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MySaveBusinessFragment fragment;

    SavedBusinessRefreshListener(MySaveBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestSaveList();
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            refreshView.post(new RefreshCompleteRunnable2(this));
        }
    }
}
