/*
 * Handles the response to a delete or cancel request made from ServiceOrderDetailActivity. On
 * status "0" it shows a success toast and lets updateButtons adjust for actionType. An actionType
 * of -1 then closes the screen with a refresh result; any other value relabels the order as
 * cancelled. Any other status shows the server's message.
 */
package com.dratavex.app.order;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * ServiceOrderDetailActivity 的增强Handler：删除订单或者取消订单
 */
class ServiceOrderCancelHandler extends AsyncHttpResponseHandler {
    final ServiceOrderDetailActivity activity;
    /**
     * Chooses the success path: -1 finishes the screen, and every other value keeps it open and
     * shows the cancelled text.
     */
    final int actionType;

    ServiceOrderCancelHandler(ServiceOrderDetailActivity serviceOrderDetailActivity, int actionType) {
        this.activity = serviceOrderDetailActivity;
        this.actionType = actionType;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if(entity != null){
            if("0".equals(entity.getStatus())){
                ToastUtil.showToast(activity, R.string.success_operate);
                activity.updateButtons(actionType, activity.orderEntity);
                if(-1 == actionType) {//删除订单，直接退出
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    // Result code 10 carries the isRefresh extra, set to true, back to the
                    // activity that started this one.
                    activity.setResult(10, intent);
                    activity.finish();
                }else{
                    activity.orderStateText.setText("已取消");
                    activity.orderStatusText.setText("已取消");
                }
            }else{
                ToastUtil.showToast(activity, entity.getMsg());
            }
        }
    }
}
