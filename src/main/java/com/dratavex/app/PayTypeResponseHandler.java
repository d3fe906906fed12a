/*
 * Loads the available payment types for LeGouOrderPayActivity while the shared loading dialog is
 * shown. On code "200" the data goes into payTypes; otherwise the server message is toasted. In
 * both cases getBalance is called next with the current payType.
 */
package com.dratavex.app;

import com.dratavex.entity.PayTypeEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PayTypeResponseHandler extends AsyncHttpResponseHandler {
        final LeGouOrderPayActivity activity;

        PayTypeResponseHandler(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            super.onStart();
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
            // Any exception while parsing or applying the reply is printed and swallowed, and the
            // getBalance call is then skipped.
            try {
                PayTypeEntity payTypeEntity = PayTypeEntity.getInstance(content);
                if ("200".equals(payTypeEntity.getCode()))
                    activity.payTypes = payTypeEntity.getData();
                else
                    ToastUtils.showToast(activity, payTypeEntity.getMessage());
                activity.getBalance(activity.payType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
