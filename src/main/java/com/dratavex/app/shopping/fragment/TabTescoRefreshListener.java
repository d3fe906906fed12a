/*
 * Pull-to-refresh handler for the tab fragment. It lets a pull start only in the state the
 * scrollable layout allows. On a pull it requests home data, or, when the network is down, closes
 * the refresh at once and shows a toast.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 下拉刷新监听
class TabTescoRefreshListener implements PtrHandler {
    final TabTescoFragment tabFragment;

    TabTescoRefreshListener(TabTescoFragment fragment) {
        tabFragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // A pull starts a refresh only when mScrollable.isCanPullToRefresh() returns true.
        return tabFragment.mScrollable.isCanPullToRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 检测网络状况
        boolean isNetOk = NetworkUtils.isNetworkAvailable(tabFragment.activity);
        if (!isNetOk) {
            // No request is made on this path, so the refresh must be completed here or the
            // indicator would stay open. Posting queues it to run after onRefreshBegin returns.
            frame.post(new RefreshCompleteTask(TabTescoRefreshListener.this, frame));
            ToastUtils.showToast(tabFragment.activity, R.string.network_is_disabled);
            return;
        }
        tabFragment.requestHomeData(false);
    }
}
