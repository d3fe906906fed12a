/*
 * Dialog click listener that calls cancelOrDeleteOrder with the stored order and action when the
 * choice with index 2 is tapped.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;

import com.dratavex.entity.GroupBuyOrderListEntity;

class OrderOperationClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupBuyOrderListActivity activity;

    final GroupBuyOrderListEntity order;

    final String action;

    /**
     * Unlike OrderActionClickListener, this constructor takes the order before the action.
     */
    OrderOperationClickListener(GroupBuyOrderListActivity groupBuyOrderListActivity, GroupBuyOrderListEntity groupBuyOrderListEntity, String s) {
        activity = groupBuyOrderListActivity;
        order = groupBuyOrderListEntity;
        action = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which value is ignored.
        if (which == 2) {
            activity.cancelOrDeleteOrder(order, action);
        }
    }
}
