/*
 * Dismisses SelectTimeActivity's date popup when cancel is clicked, leaving hourOfDay,
 * minuteOfHour and the time label unchanged.
 */
package com.dratavex.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消按钮回调
 */
class SelectTimeCancelClickListener implements OnClickListener {

    final SelectTimeActivity activity;

    SelectTimeCancelClickListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePopupWindow.dismiss();
    }

}
