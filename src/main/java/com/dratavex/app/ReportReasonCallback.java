/*
 * Receives clicks from the report reason input dialog; the right button with a reason calls
 * addToBlacklist with "1" and that reason, and any other button just closes the dialog.
 */
package com.dratavex.app;

import android.app.Dialog;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.InputDialog;

class ReportReasonCallback implements InputDialog.DialogClickListener {
    final NeighborPersonalInfoActivity activity;

    ReportReasonCallback(NeighborPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int which, String reason) {
        if (which == InputDialog.RIGHT_BUTTON) {
            // A null or empty reason returns early with a toast, which also skips the dismiss so
            // the dialog stays open for typing.
            if (reason == null || "".equals(reason)) {
                ToastUtils.showToast(activity.context, "请输入举报的理由");
                return;
            }
            activity.addToBlacklist("1", reason);
        }
        activity.reportReasonDialog.getDialog().dismiss();
    }
}
