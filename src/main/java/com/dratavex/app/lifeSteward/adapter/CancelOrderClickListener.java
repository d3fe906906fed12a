/*
 * Dialog callback for the cancel-order prompt that sends a cancel request for the bound order
 * through the adapter's requestOrderAction, using the current user's id from the adapter's
 * activity.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.content.DialogInterface;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.entity.UrlData;

class CancelOrderClickListener implements DialogInterface.OnClickListener {

    final OrderListAdapter adapter;
    final LifeStewardOrderListEntity order;
    CancelOrderClickListener(OrderListAdapter outerAdapter,LifeStewardOrderListEntity order) {
        this.adapter = outerAdapter;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which of 2 sends the request; any other button value does nothing here.
        switch (which) {
            // 取消订单
            case 2:
                String userid = ((BaseActivity)adapter.activity).userInfo.getUserId();
                String pid = order.getPid();
                String url = UrlData.URL_CANCEL_ORDER;
                // Status 5 is passed as calledStatus and reaches OrderOperationHandler together
                // with the order.
                adapter.requestOrderAction(userid, pid, order,url,5);
                break;
        }
    }
}
