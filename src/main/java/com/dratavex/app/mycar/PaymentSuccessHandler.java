/*
 * Handles the server reply for StopCarOrderPlaySuccessActivity. A "200" status passes the parsed
 * PaymentSuccessRequestEntity to showPaymentResult. Any other status shows the server message as a
 * toast through the activity's activity field, and exceptions are only logged. Start, finish and
 * failure keep the base behaviour.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.PaymentSuccessRequestEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PaymentSuccessHandler extends AsyncHttpResponseHandler {
    final StopCarOrderPlaySuccessActivity activity;

    PaymentSuccessHandler(StopCarOrderPlaySuccessActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {

            PaymentSuccessRequestEntity entity = (PaymentSuccessRequestEntity) JsonUtils.fromJson(content, PaymentSuccessRequestEntity.class);
            // A null parse result is kept out of showPaymentResult by this test.
            if (entity != null && "200".equals(entity.getStatus())) {
                activity.showPaymentResult(entity);
            } else {
                ToastUtils.showToast(activity.activity,entity.getMsg());
            }
        } catch (Exception e) {
            LogUtils.log("智能停车", "出现异常"+e.getMessage());
        }

    }
}
