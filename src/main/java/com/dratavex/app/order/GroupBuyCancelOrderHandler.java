/*
 * Handles the server reply for a cancel or delete action on one group-buy order and updates the
 * list to match. The action string decides how: a cancel reloads the list from the first page, and
 * anything else removes the order locally. A message sent by the server is shown in place of the
 * activity's stock success and failure texts.
 */
package com.dratavex.app.order;

import com.dratavex.R;
import com.dratavex.entity.GroupBuyOrderListEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupBuyCancelOrderHandler extends AsyncHttpResponseHandler {

        final GroupBuyOrderListActivity activity;

        final String action;

        final GroupBuyOrderListEntity order;

        GroupBuyCancelOrderHandler(GroupBuyOrderListActivity groupBuyOrderListActivity, String s, GroupBuyOrderListEntity groupBuyOrderListEntity) {
            activity = groupBuyOrderListActivity;
            action = s;
            order = groupBuyOrderListEntity;
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
            // A null parse result gives no feedback at all.
            if (entity != null) {
                if ("0".equals(entity.getStatus())) {
                    ToastUtils.showToast(activity.context, entity.getMsg() == null ? activity.successMessage : entity.getMsg());
                    // The action is compared with the localized order_cancel string, so it must be
                    // built from that same resource to match.
                    if (action.equals(activity.context.getString(R.string.order_cancel))) {
                        activity.pageIndex = 0;
                        activity.loadOrders();
                    } else {
                        // Removing locally avoids a reload; remove matches by equals, so order
                        // must be the instance, or an equal one, held in orderList.
                        activity.orderList.remove(order);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(activity.context, entity.getMsg() == null ? activity.failureMessage : entity.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Throwable e, String content) {
            super.onFailure(e, content);
            // A network or HTTP failure always shows the stock failure message.
            ToastUtils.showToast(activity.context, activity.failureMessage);
        }
    }
