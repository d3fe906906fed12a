/*
 * Posted by TescoOrderRefreshListener when there is no network. It shows the network-disabled
 * toast and ends the order list's pull refresh so the indicator closes.
 */
package com.dratavex.app.shopping.fragment;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

class TescoOrderRefreshFailTask implements Runnable {
    final TescoOrderRefreshListener refreshListener;

    TescoOrderRefreshFailTask(TescoOrderRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showToast(refreshListener.orderFragment.hostActivity, R.string.network_is_disabled);
        refreshListener.orderFragment.pullListOrder.onRefreshComplete();
    }
}
