/*
 * Dismisses the dialog passed in at construction when its view is clicked. It is used for dialogs
 * opened from WuyeUnrepairedActivity.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击事件
 */
class DismissDialogClickListener implements View.OnClickListener {
    final WuyeUnrepairedActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(WuyeUnrepairedActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
