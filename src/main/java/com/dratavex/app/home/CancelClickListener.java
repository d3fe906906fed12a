/*
 * Dialog button listener for InfantsNurseActivity that reopens the time picker.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

/**
 * 对话框按钮点击事件监听器
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final InfantsNurseActivity activity;

    CancelClickListener(InfantsNurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The which argument is ignored, so every button leads back to showTimePicker.
        activity.showTimePicker();

    }
}
