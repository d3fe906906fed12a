/*
 * Click listener that starts LishiFangKeActivity from the FangKeTongXingNewActivity with no
 * extras, leaving the current page open beneath it.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

//跳转到历史访客页面
class OpenHistoryNewClickListener implements View.OnClickListener {
    final FangKeTongXingNewActivity activity;

    OpenHistoryNewClickListener(final FangKeTongXingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, LishiFangKeActivity.class);
        activity.startActivity(intent);
    }
}
