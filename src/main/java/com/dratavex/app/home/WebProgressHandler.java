/*
 * Handler for JiaoFeiWebviewActivity that dismisses its loading dialog when a message with arg1
 * equal to 1 arrives.
 */
package com.dratavex.app.home;

import android.os.Handler;
import android.os.Message;

/**
 * 处理进程对话框的Handler
 */
class WebProgressHandler extends Handler {

    final JiaoFeiWebviewActivity activity;

    WebProgressHandler(JiaoFeiWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Other arg1 values are ignored, and loadingDialog has to exist before a message with arg1
        // 1 is handled.
        switch (msg.arg1) {

            case 1:
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
