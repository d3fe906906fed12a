package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.app.home.entity.WelfaresEntity;

/**
 * Dialog button handler that sets a reminder for the item captured at construction. The button
 * index is ignored.
 */
class WelfareListItemDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WelfareListActivity activity;
    final WelfaresEntity entity;

    WelfareListItemDialogClickListener(WelfareListActivity welfarelistactivity, WelfaresEntity welfaresentity) {
        activity = welfarelistactivity;
        entity = welfaresentity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.remindWelfare(entity);
    }
}
