/*
 * Confirms the cancellation of one service order. When the confirmation dialog reports button 2,
 * it asks its adapter to post a status change for the order it was built with. It passes operation
 * code 4, so a successful reply marks that order cancelled.
 */
package com.dratavex.app.order.adapter;

import android.content.DialogInterface;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;

class CancelOrderListener implements DialogInterface.OnClickListener {

    final ServiceOrderAdapter adapter;
    final ServiceOrderEntity order;

    CancelOrderListener(ServiceOrderAdapter adapter, ServiceOrderEntity order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which of 2 sends a request; any other button value closes the dialog with nothing
        // sent.
        switch (which) {
        case 2:// 确定

            // The adapter's context must be a BaseActivity, or this cast throws.
            int mid = ((BaseActivity) adapter.context).userInfo.getMid();
            final String orderid = order.getId();
            adapter.requestOrderAction(mid, orderid, order, UrlData.URL_LIVEMANAGER_SETSTATUS, 4/*
                                                                                                * 代表已取消
                                                                                                */);

            break;
        }
    }
}
