/*
 * Drives the order-cancel request for HourlyServiceAppointmentActivity. The loading dialog shows
 * on start and closes on failure and on finish. A parsed reply with status "0" reports the
 * cancellation and closes the screen.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AppointmentCancelResponseHandler extends AsyncHttpResponseHandler {

    final HourlyServiceAppointmentActivity activity;

    AppointmentCancelResponseHandler(HourlyServiceAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
        if (entity != null) {
            // Any other status keeps the screen open with a retry toast. A reply that getInstance
            // cannot turn into an entity gives no feedback at all.
            if ("0".equals(entity.getStatus())) {
                ToastUtils.showToast(activity, "订单已取消");
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "订单未取消,请重试");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after either outcome, so this dismissal also covers the
        // success path.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
