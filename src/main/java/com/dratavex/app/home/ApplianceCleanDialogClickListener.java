/*
 * Dialog button listener for the appliance-cleaning screen: every button press, whatever its
 * index, opens the activity's time picker.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

/** 家电清洗 对话框按钮监听器 */
class ApplianceCleanDialogClickListener implements DialogInterface.OnClickListener {

    private final AppliancesCleanActivity activity;

    ApplianceCleanDialogClickListener(AppliancesCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.showTimePicker();

    }

}
