/*
 * Click listener that starts the third payment flow by calling startThirdPay on the PayActivity it
 * was built with.
 */
package com.dratavex.weChatPay;

import android.view.View;

class PayThirdClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayThirdClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startThirdPay();
    }
}
