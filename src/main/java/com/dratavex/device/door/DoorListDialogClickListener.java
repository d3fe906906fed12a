/*
 * Dialog click handler. Any choice sets the default-door state to 1 and closes the activity, and
 * only which == 2 first opens the door settings list.
 */
package com.dratavex.device.door;

import android.content.DialogInterface;
import android.content.Intent;

class DoorListDialogClickListener implements DialogInterface.OnClickListener {
    final DoorList2Activity activity;

    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            Intent intent = new Intent(activity, DoorSettingListActivity.class);
            activity.startActivity(intent);
        }
        activity.userInfo.setDefaultDoorState(1);
        activity.finish();
    }

    DoorListDialogClickListener(DoorList2Activity activity) {
        super();
        this.activity = activity;
    }
}
