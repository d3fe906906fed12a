/*
 * Dialog click listener that calls submitReturnChange with its action and order when the choice
 * with index 1 is tapped.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;

import com.dratavex.entity.GroupBuyOrderListEntity;

class OrderActionClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupBuyOrderListActivity activity;
    final String action;
    final GroupBuyOrderListEntity order;

    OrderActionClickListener(GroupBuyOrderListActivity groupBuyOrderListActivity, String s, GroupBuyOrderListEntity groupBuyOrderListEntity) {
        activity = groupBuyOrderListActivity;
        action = s;
        order = groupBuyOrderListEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other which values, such as the negative button constants, are ignored.
        if (which == 1) {
            activity.submitReturnChange(action, order);
        }
    }
}
