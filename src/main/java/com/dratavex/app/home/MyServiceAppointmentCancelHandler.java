/*
 * Handles the cancel-order response for MyServiceAppointmentActivity. Status "0" shows a cancelled
 * toast and finishes the activity; any other status shows a retry toast.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyServiceAppointmentCancelHandler extends AsyncHttpResponseHandler {
    final MyServiceAppointmentActivity activity;

    MyServiceAppointmentCancelHandler(MyServiceAppointmentActivity myServiceAppointmentActivity) {
        super();
        activity = myServiceAppointmentActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);

        // If the body cannot be parsed, no message is shown and the activity stays open.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                ToastUtils.showToast(activity, "订单已取消");
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "订单未取消,请重试");
            }
        }
    }
}
