/*
 * Countdown callback for the payment screen. When the timer ends it sets payTimeout, which makes
 * the confirm button refuse to pay; each tick only logs the minutes and seconds.
 */
package com.dratavex.app.mycar;

import com.dratavex.utils.LogUtils;
import com.dratavex.widget.CountdownTimeView;

 class PayCountdownListener implements CountdownTimeView.CountdownCallback {
    final StopCarOrderPlaymentActivity activity;

    PayCountdownListener(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.payTimeout = true;
    }

    @Override
    public void onTick(int m, int s) {
        LogUtils.log(m + "倒计时======》", s + "");
    }
}
