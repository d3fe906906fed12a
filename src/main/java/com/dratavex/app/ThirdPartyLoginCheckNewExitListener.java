/*
 * Handles the exit button of the activity's dialog by going to the home screen, finishing the
 * activity and clearing the activity's dialog field, so the closed dialog is no longer referenced.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/**
 * 功能：退出按钮单击处理类
 */
class ThirdPartyLoginCheckNewExitListener implements DialogInterface.OnClickListener {

    private final ThirdPartyLoginCheckNewActivity activity;

    ThirdPartyLoginCheckNewExitListener(ThirdPartyLoginCheckNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.navigateToHome();
        activity.finish();
        // 释放对话框引用
        activity.dialog = null;
    }
}
