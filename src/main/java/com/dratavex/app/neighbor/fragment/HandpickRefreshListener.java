/*
 * On pull-to-refresh, starts a handpick reload when the network is available; otherwise it ends
 * the refresh through a posted task and shows a network-disabled toast.
 */
package com.dratavex.app.neighbor.fragment;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HandpickRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final HandpickFragment handpickFragment;

    HandpickRefreshListener(HandpickFragment handpickFragment) {
        this.handpickFragment = handpickFragment;
    }
    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(handpickFragment.activity)) {
            // The completion is posted rather than called directly, so it runs from the view's
            // queue after onRefresh returns.
            refreshView.post(new HandpickRefreshCompleteTask(this));
            ToastUtils.showToast(handpickFragment.getActivity(), R.string.network_is_disabled);
        } else {
            handpickFragment.loadHandpicks(false);
        }
    }
}
