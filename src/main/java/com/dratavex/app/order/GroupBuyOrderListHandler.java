/*
 * Receives one page of group-buy orders, appends it to the activity's list and resets the loading
 * indicators. onFinish runs after onSuccess or onFailure, and in every case it hides the
 * full-screen loading layout and the footer spinner and ends the pull-to-refresh state.
 */
package com.dratavex.app.order;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.GroupBuyOrderListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupBuyOrderListHandler extends AsyncHttpResponseHandler {

    final GroupBuyOrderListActivity activity;

    GroupBuyOrderListHandler(GroupBuyOrderListActivity context) {
        activity = context;
    }

    @Override
    public void onFailure(Throwable throwable, String error) {
        super.onFailure(throwable, error);
        // These steps repeat what onFinish does; the failure toast is the only part this method
        // adds.
        activity.footerProgressBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.get_data_failure);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        activity.footerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        GroupBuyOrderListResponseEntity response = GroupBuyOrderListResponseEntity.getInstance(result);
        // Anything but a parsed reply with status "0", including a null parse, is treated as no
        // more data.
        if (response != null && "0".equals(response.getStatus())) {
            activity.appendOrders(response.getList());
        } else {
            // An empty orderList means nothing has been loaded yet, so the toast says there are no
            // group-buy orders; otherwise it says there are no more orders.
            if (activity.orderList.isEmpty()) {
                ToastUtils.showToast(activity.context, "还没有团购订单");
            } else {
                ToastUtils.showToast(activity.context, "没有更多的订单了");
            }
            activity.footerProgressBar.setVisibility(View.GONE);
        }
    }
}
