/*
 * Dialog button handler that finishes BusinessInfoActivity whichever button is pressed, because
 * the which argument is not checked.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/**
 * 类名：FinishDialogClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：dialog点击处理
 */
class FinishDialogClickListener implements DialogInterface.OnClickListener {
    private final BusinessInfoActivity activity;

    FinishDialogClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
