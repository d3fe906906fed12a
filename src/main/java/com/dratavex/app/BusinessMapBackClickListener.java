/*
 * Back button handler for BusinessMapActivity; any click finishes the activity.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 类名：BusinessMapBackClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：返回点击事件
 */
class BusinessMapBackClickListener implements View.OnClickListener {
    private final BusinessMapActivity activity;

    BusinessMapBackClickListener(BusinessMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
