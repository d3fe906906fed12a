/*
 * Top bar back handler for BusinessInfoActivity; any click finishes the activity.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 类名：FinishClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：顶部返回处理
 */
class FinishClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    FinishClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
