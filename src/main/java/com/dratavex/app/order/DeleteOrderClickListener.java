/*
 * Dialog click listener that, for the choice with index 1, asks the group-buy order list screen to
 * submit receipt confirmation for the order it was built with.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;

import com.dratavex.entity.GroupBuyOrderListEntity;

class DeleteOrderClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupBuyOrderListActivity activity;

    final GroupBuyOrderListEntity order;

    DeleteOrderClickListener(GroupBuyOrderListActivity groupBuyOrderListActivity, GroupBuyOrderListEntity groupBuyOrderListEntity) {
        activity = groupBuyOrderListActivity;
        order = groupBuyOrderListEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which value, including the negative button constants, does nothing.
        if (which == 1) {
            activity.submitConfirmReceipt(order);
        }
    }
}
