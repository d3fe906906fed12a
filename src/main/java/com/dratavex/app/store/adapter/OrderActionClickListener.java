/*
 * Dialog button handler that acts only when the right button is pressed: it passes the order id to
 * the owner adapter's operationListener, along with the endpoint and code for the chosen action (0
 * delete, 8 cancel, 3 confirm receipt). Any other button, or an action type outside these three,
 * does nothing.
 */
package com.dratavex.app.store.adapter;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.MessageDialog;

class OrderActionClickListener implements DialogInterface.OnClickListener {
    final int actionType;
    final String orderId;
    final NearStoreOrderListAdapter adapter;

    OrderActionClickListener(NearStoreOrderListAdapter adapter, int actionType, String orderId) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            switch (actionType) {
                case 0://删除订单
                    adapter.operationListener.onOrderAction(UrlData.URL_STORE_DELECT_ORDER, orderId, 0);
                    break;
                case 8://取消订单
                    adapter.operationListener.onOrderAction(UrlData.URL_STORE_CANCEL_ORDER, orderId, 8);
                    break;
                case 3://确认收货
                    adapter.operationListener.onOrderAction(UrlData.URL_STORE_SIGN_ORDER, orderId, 3);
                    break;
            }
        }
    }
}
