/*
 * Countdown callback for StopCarOrderPlaySuccessActivity. When the timer finishes it shows the
 * pay-timeout toast, using the success activity's activity field as context; each tick only logs
 * the minutes and seconds.
 */
package com.dratavex.app.mycar;

import com.dratavex.R;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.CountdownTimeView;

 class SuccessCountdownListener implements CountdownTimeView.CountdownCallback {
    final StopCarOrderPlaySuccessActivity activity;

    SuccessCountdownListener(StopCarOrderPlaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ToastUtils.showToast(activity.activity, activity.getString(R.string.paytyme_timeout));
    }

    @Override
    public void onTick(int m, int s) {
        LogUtils.log(m + "倒计时======》", s + "");
    }
}
