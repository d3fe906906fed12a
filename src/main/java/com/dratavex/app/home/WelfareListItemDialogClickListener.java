/*
 * Dialog button handler bound to one WelfaresEntity. A click calls
 * WelfareListActivity.remindWelfare for that entity and ignores which button was pressed, so it
 * can back the confirm step of showReminderSetDialog.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.app.home.entity.WelfaresEntity;

class WelfareListItemDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WelfareListActivity activity;
    final WelfaresEntity entity;

    WelfareListItemDialogClickListener(WelfareListActivity activity, WelfaresEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.remindWelfare(entity);
    }
}
