/*
 * Handles the reply to the pay-result request of LeGouOrderPayActivity and shows the shared
 * loading dialog from start to finish. Status "0" calls doPay. Otherwise the server message is
 * shown. The 支付失败 toast appears only when the entity is null or its message is "0".
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 支付结果回调 */
    class PayResultResponseHandler extends AsyncHttpResponseHandler {
        final LeGouOrderPayActivity activity;

        PayResultResponseHandler(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog is created here if needed and stored on the activity, so it is shared
            // with the other handlers that use activity.dialog.
            if (activity.dialog == null)
                activity.dialog = new LoadingDialog(activity.activity);
            activity.dialog.show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.dialog.dismiss();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            MessageResponseEntity entity = MessageResponseEntity
                    .getInstance(content);
            if (entity != null && "0".equals(entity.getStatus())) {
                activity.doPay();
            } else if (entity != null && !"0".equals(entity.getMsg())) {
                ToastUtils.showCustomToast(activity.activity, entity.getMsg());
            } else {
                ToastUtils.showCustomToast(activity.activity, "支付失败");
            }
        }
    }
