/*
 * Dialog listener for ServiceOrderDetailActivity: when which equals 2 it posts the user id and the
 * activity's order id to UrlData.URL_LIVEMANAGER_SETSTATUS; any other which does nothing.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;

//服务订单申请取消监听事件
class ServiceOrderStatusClickListener implements DialogInterface.OnClickListener{

    final ServiceOrderDetailActivity activity;

    ServiceOrderStatusClickListener(ServiceOrderDetailActivity serviceOrderDetailActivity) {
        this.activity = serviceOrderDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch(which){
            case 2://确定
                String userId = activity.userInfo.getUserId();
                String orderId = activity.orderEntity.getId();
                // Any actionType other than -1 makes ServiceOrderCancelHandler keep the screen
                // open and show the cancelled text.
                activity.postRequest(userId, orderId, UrlData.URL_LIVEMANAGER_SETSTATUS, 4);//4：已取消
                break;
            default:
                break;
        }
    }
}
