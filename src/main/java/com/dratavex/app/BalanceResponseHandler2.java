/*
 * Loads and shows the user's balance, driving the activity's loading dialog and balance text from
 * the HTTP callbacks. The loopj client calls them in order: onStart, then onSuccess or onFailure,
 * then onFinish.
 */
package com.dratavex.app;

import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BalanceResponseHandler2 extends AsyncHttpResponseHandler {
    final MyBalanceActivity activity;

    BalanceResponseHandler2(MyBalanceActivity myBalanceActivity) {
        this.activity = myBalanceActivity;
    }

    /**
     * Shows the dialog only if the activity has already created it; this handler never creates
     * one.
     */
    public void onStart() {
        super.onStart();
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.show();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--我的余额--", content);
        BalanceResponseEntity entity = BalanceResponseEntity.getInstance(content);
        if (entity != null) {
            // Status "0" stores the balance string in the activity's password field and shows it
            // after a yuan sign, so "12.50" displays as "¥12.50". Any other status shows "¥0". A
            // reply that fails to parse leaves the text untouched.
            if ("0".equals(entity.getStatus())) {
                this.activity.password = entity.getBalance();
                this.activity.balanceText.setText("¥" + this.activity.password);
            } else {
                this.activity.balanceText.setText("¥0");
            }
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    public void onFinish() {
        super.onFinish();
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
