/*
 * Click listener that starts the first payment flow by calling startFirstPay on the PayActivity it
 * was built with.
 */
package com.dratavex.weChatPay;

import android.view.View;

class PayFirstClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayFirstClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startFirstPay();
    }
}
