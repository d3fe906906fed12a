/*
 * Dialog button listener for the appliance-maintenance screen: every button press, regardless of
 * which button, opens the activity's time picker.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

/** 家电维修 对话框按钮监听器 */
class ApplianceMaintainDialogClickListener implements DialogInterface.OnClickListener {

    private final AppliancesMaintainActivity activity;

    ApplianceMaintainDialogClickListener(AppliancesMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.showTimePicker();

    }
}
