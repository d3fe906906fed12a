/*
 * Handles the payment-success details request for the renewal success screen. The loading dialog
 * is shown on start and dismissed on finish. A "200" status passes the parsed entity to
 * showPaymentSuccess, and any other status toasts the server message.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.PaymentSuccessRequestEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RenewPaySuccessResponseHandler extends AsyncHttpResponseHandler {
    final RenewPaySuccessActivity activity;

    RenewPaySuccessResponseHandler(RenewPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadingDialog is shown with no null check, so it must be created before the request is
        // sent. onFinish does check for null.
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Parse exceptions and null results are swallowed, leaving the screen as it was.
        try {
            PaymentSuccessRequestEntity renewResponse = (PaymentSuccessRequestEntity) JsonUtils.fromJson(
                    content, PaymentSuccessRequestEntity.class);

            if (renewResponse != null) {
                if ("200".equals(renewResponse.getStatus())) {
                    activity.showPaymentSuccess(renewResponse);
                } else {
                    ToastUtils.showToast(activity.activity,
                            renewResponse.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
