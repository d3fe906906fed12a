/*
 * Dialog listener for ServiceOrderDetailActivity: when which equals 2 it reads the user id and
 * order id from the activity and posts them to UrlData.DEL_ORDER; any other which does nothing.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;

//删除订单dialog的选择事件监听
class DeleteOrderClickListener2 implements DialogInterface.OnClickListener{

    final ServiceOrderDetailActivity activity;

    DeleteOrderClickListener2(ServiceOrderDetailActivity serviceOrderDetailActivity) {
        this.activity = serviceOrderDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch(which){
            case 2://确定
                String userId = activity.userInfo.getUserId();
                String orderId = activity.orderEntity.getId();
                // -1 is the actionType that ServiceOrderCancelHandler treats as a delete.
                activity.postRequest(userId, orderId, UrlData.DEL_ORDER, -1);
                break;
            default:
                break;
        }
    }
}
