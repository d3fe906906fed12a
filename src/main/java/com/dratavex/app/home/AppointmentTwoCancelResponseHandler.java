/*
 * Drives the order-cancel request for HourlyServiceAppointment2Activity. The loading dialog shows
 * on start and closes on failure and on finish. The parsed reply status picks one of three toasts,
 * and status "0" also closes the screen.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AppointmentTwoCancelResponseHandler extends AsyncHttpResponseHandler {

    final HourlyServiceAppointment2Activity activity;

    AppointmentTwoCancelResponseHandler(HourlyServiceAppointment2Activity activity) {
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
            String status = entity.getStatus();
            if ("0".equals(status)) {
                ToastUtils.showToast(activity, "订单已取消");
                activity.finish();
            } else if ("401".equals(status)) {
                ToastUtils.showToast(activity, "订单未取消,请重试");
            } else {
                ToastUtils.showToast(activity, "订单已成功交易，不能取消");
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
        if (activity.loadingDialog != null) {
            // The library calls onFinish after either outcome, so this dismissal also covers the
            // success path.
            activity.loadingDialog.dismiss();
        }
    }
}
