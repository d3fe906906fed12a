/*
 * Confirms the deletion of one service order. On dialog button 2 it sends the order's id to the
 * delete endpoint through the adapter, with operation code -1, which the response handler treats
 * as removing the row from the list.
 */
package com.dratavex.app.order.adapter;

import android.content.DialogInterface;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;

class DeleteOrderListener implements DialogInterface.OnClickListener {

    final ServiceOrderAdapter adapter;
    final ServiceOrderEntity order;

    DeleteOrderListener(ServiceOrderAdapter adapter, ServiceOrderEntity order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 2:// 确定

            // The member id comes from the logged-in user held by the hosting BaseActivity.
            int mid = ((BaseActivity) adapter.context).userInfo.getMid();
            final String orderid = order.getId();
            adapter.requestOrderAction(mid, orderid, order, UrlData.DEL_ORDER, -1/* 代表 订单将被删除 */);

            break;
        }
    }
}
