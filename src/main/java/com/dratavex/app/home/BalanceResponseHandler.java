/*
 * Fetches the user's balance for the confirm-pay activity and shows it there. When the request
 * starts it shows the activity's loading dialog. It parses the reply, and on status "0" it stores
 * the balance on the activity and writes it into the balance label. Any other status shows a zero
 * balance. The dialog is dismissed in both onFailure and onFinish.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BalanceResponseHandler extends AsyncHttpResponseHandler {
    private final ServiceConfirmPayActivity activity;

    BalanceResponseHandler(ServiceConfirmPayActivity activity) {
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
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            LogUtils.log("--我的余额--", content);

            // A null entity leaves the label as it was. Any exception from parsing or from the
            // views is caught and ignored, so the label keeps its earlier text.
            BalanceResponseEntity balanceResponseEntity = BalanceResponseEntity.getInstance(content);
            if (balanceResponseEntity != null) {
                if ("0".equals(balanceResponseEntity.getStatus())) {
                    activity.balance = balanceResponseEntity.getBalance();
                    activity.balanceView.setText("（余额\u00a5" + activity.balance + "）");
                } else {
                    // A non-zero status shows a zero balance rather than an error message.
                    activity.balanceView.setText("（余额\u00a50）");
                }
            }
        } catch (Exception e) {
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
            activity.loadingDialog.dismiss();
        }
    }
}
