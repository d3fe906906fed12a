/*
 * Implements load-more for the order list. When scrolling stops with the last row visible, it
 * either toasts that no more data exists, or, if no request is in flight, shows the footer
 * progress and requests more orders.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

class TescoOrderScrollListener implements AbsListView.OnScrollListener {
    final TescoOrderFragment orderFragment;

    TescoOrderScrollListener(TescoOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int state) {
        // Positions are 0-based, so the last row is at getCount() - 1; a count of 21 means the
        // last position is 20.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE// 滑动停止且到达底部
                && (listView.getLastVisiblePosition() == listView
                .getCount() - 1)) {
            // 避免无用的请求服务器
            if (orderFragment.page >= orderFragment.totalPages) {
                ToastUtils.showToast(orderFragment.hostActivity, R.string.no_more_data);
            } else if (!orderFragment.loading) {
                orderFragment.footerProgress.setVisibility(View.VISIBLE);
                orderFragment.requestOrders(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
