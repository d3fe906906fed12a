/*
 * Handles the reply to an order action whose kind is held in operateType. On status "200" it
 * toasts success, updates the buttons and sets refreshOnBack, then acts according to the type. Any
 * other status toasts the server's message, and a null parsed reply is ignored.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderOperateResponseHandler extends AsyncHttpResponseHandler {

    final LifeStewardOrderDetailsActivity activity;
    final int operateType;

    OrderOperateResponseHandler(LifeStewardOrderDetailsActivity activity, int operateType) {
        this.activity = activity;
        this.operateType = operateType;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageEntity = MessageResponseEntity.getInstance(content);
        if (messageEntity != null) {

            if ("200".equals(messageEntity.getStatus())) {
                ToastUtil.showToast(activity, R.string.success_operate);
                activity.updateButtons(operateType);
                activity.refreshOnBack = true;
                // Code -1 closes the screen through finishWithRefresh. Code 3 sets the state to
                // 待评价 and opens evaluation. Every other code, such as 5, sets the state to 订单取消.
                if (operateType == -1) {
                    activity.finishWithRefresh();
                } else if(operateType==3){
                    activity.textViewOrderState.setText("待评价");
                    activity.openEvaluate();
                }else{
                    activity.textViewOrderState.setText("订单取消");
                }
            } else {
                ToastUtil.showToast(activity,
                        messageEntity.getMsg());
            }

        }
    }

}
