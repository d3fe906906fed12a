package com.dratavex.app.order;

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
        // 8 is View.GONE.
        activity.footerProgressBar.setVisibility(8);
        activity.loadingLayout.setVisibility(8);
        ToastUtils.showToast(activity.context, R.string.get_data_failure);
        // onRefreshComplete runs only while a refresh is running. onFinish repeats this cleanup
        // after both success and failure.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 0 is View.VISIBLE.
        if (activity.loadingLayout.getVisibility() == 0) {
            activity.loadingLayout.setVisibility(8);
        }
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        activity.footerProgressBar.setVisibility(8);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        GroupBuyOrderListResponseEntity response = GroupBuyOrderListResponseEntity.getInstance(result);
        // A null response or a status other than "0" means no more data. The toast then depends on
        // whether any orders are already listed.
        if (response != null && "0".equals(response.getStatus())) {
            activity.appendOrders(response.getList());
        } else {
            if (activity.orderList.isEmpty()) {
                ToastUtils.showToast(activity.context, "还没有团购订单");
            } else {
                ToastUtils.showToast(activity.context, "没有更多的订单了");
            }
            activity.footerProgressBar.setVisibility(8);
        }
    }
}
