/*
 * Handles clicks for LoginUtil's choice dialogs, acting only on MessageDialog.RIGHT_BUTTON. The
 * action code picks the next step: 0 opens registration, 1 opens the user info completion screen,
 * and 2 routes by the stored owner verification status and the static is_jzy value. Any other
 * button or action code does nothing.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

final class DialogActionListener implements DialogInterface
        .OnClickListener {
    final int actionType;
    final Context context;
    final UserPreferences userConfig;

    DialogActionListener(int actionType, Context context,
                         UserPreferences userConfig) {
        this.actionType = actionType;
        this.context = context;
        this.userConfig = userConfig;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            if (actionType == 0) {
                LoginUtil.openReg2Activity(context);
            } else if (actionType == 1) {
                LoginUtil.openCompleteUserInfoActivity(context);
            } else if (actionType == 2) {
                LoginUtil.routeByVerifyStatus(context, userConfig
                        .getVerifyYezhu(),
                        UserPreferences.getIsJzy());
            }
        }

    }
}
