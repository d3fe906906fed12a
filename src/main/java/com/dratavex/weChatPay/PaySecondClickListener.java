/*
 * Click listener that starts the second payment flow by calling startSecondPay on the PayActivity
 * it was built with.
 */
package com.dratavex.weChatPay;

import android.view.View;

class PaySecondClickListener implements View.OnClickListener {
    final PayActivity activity;

    PaySecondClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSecondPay();
    }
}
