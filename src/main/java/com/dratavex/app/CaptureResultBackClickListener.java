/*
 * Back button handler for CaptureResultActivity; a click finishes that activity and closes the
 * result details screen.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 类名：CaptureResultBackClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：动态结果详情点击回退
 */
class CaptureResultBackClickListener implements View.OnClickListener {

    private final CaptureResultActivity activity;

    CaptureResultBackClickListener(CaptureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
