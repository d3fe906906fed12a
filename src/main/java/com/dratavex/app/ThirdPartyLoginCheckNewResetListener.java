/*
 * Handles the reset button of the activity's dialog. It empties both the phone and auth-code
 * fields, moves focus back to the phone field and clears the activity's dialog field.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/**
 * 功能：重置按钮单击处理类
 */
class ThirdPartyLoginCheckNewResetListener implements DialogInterface.OnClickListener {

    private final ThirdPartyLoginCheckNewActivity activity;

    ThirdPartyLoginCheckNewResetListener(ThirdPartyLoginCheckNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.editTextPhone.setText("");
        activity.editTextAuthcode.setText("");
        activity.editTextPhone.requestFocus();
        // 释放对话框引用
        activity.dialog = null;
    }
}
