/*
 * Handles the reply to an order action on the group-buy list. Status "0" toasts the server
 * message, or the activity's success text when none is given, and reloads from page 0; any other
 * status toasts the failure text.
 */
package com.dratavex.app.order;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupBuyOrderActionHandler extends AsyncHttpResponseHandler {

    final GroupBuyOrderListActivity activity;

    GroupBuyOrderActionHandler(GroupBuyOrderListActivity groupBuyOrderListActivity) {
        activity = groupBuyOrderListActivity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        MessageResponseEntity response = MessageResponseEntity.getInstance(result);
        // An unparsable reply shows nothing.
        if (response != null) {
            if ("0".equals(response.getStatus())) {
                ToastUtils.showToast(activity.context, response.getMsg() == null ? activity.successMessage : response.getMsg());
                activity.pageIndex = 0;
                activity.loadOrders();
            } else {
                ToastUtils.showToast(activity.context, response.getMsg() == null ? activity.failureMessage : response.getMsg());
            }
        }
    }

    /**
     * A failure adds nothing beyond the base handler, so the user gets no message.
     */
    @Override
    public void onFailure(Throwable throwable, String error) {
        super.onFailure(throwable, error);
    }
}
