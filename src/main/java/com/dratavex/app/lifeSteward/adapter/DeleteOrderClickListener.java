/*
 * Dialog callback for the delete-order prompt that, when which is 2, sends a delete request for
 * the bound order through the adapter with the current user's id; other button values do nothing.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.content.DialogInterface;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.entity.UrlData;

class DeleteOrderClickListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;
    final LifeStewardOrderListEntity order;

    DeleteOrderClickListener(OrderListAdapter adapter, LifeStewardOrderListEntity order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2 == which) {
            // The cast succeeds only if the adapter's activity is a BaseActivity.
            String userid = ((BaseActivity) adapter.activity).userInfo.getUserId();
            String pid = order.getPid();
            String url = UrlData.URL_DEL_ORDER;
            // 删除订单请求，状态参数为 -1
            adapter.requestOrderAction(userid, pid, order, url, -1);
        }
    }

}
