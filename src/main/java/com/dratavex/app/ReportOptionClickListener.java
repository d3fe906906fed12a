/*
 * Maps the action sheet's buttons: the first calls addToBlacklist at once with "0" and an empty
 * reason, the second opens the report reason dialog, and other indexes do nothing.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.ActionSheetDialog;

/**
 * 黑名单和举报按钮点击事件的监听器
 */
class ReportOptionClickListener implements DialogInterface.OnClickListener {
    final NeighborPersonalInfoActivity activity;

    ReportOptionClickListener(NeighborPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.FIRST_BUTTON) {
            activity.addToBlacklist("0", "");
        } else if (which == ActionSheetDialog.SECOND_BUTTON) {
            activity.showReportReasonDialog();
        }
    }
}
