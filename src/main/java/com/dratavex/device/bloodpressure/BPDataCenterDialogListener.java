/*
 * Handles the two buttons of the manual blood-pressure entry dialog held by a
 * BPDataCenterActivity. The left button just dismisses the dialog. The right button reads the
 * systolic, diastolic and pulse text and stops with a toast at the first empty field. Otherwise it
 * dismisses and clears the dialog, then passes the three strings to the activity's saveResult.
 */
package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;

import com.dratavex.device.bloodpressure.util.EditRecordDialog;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;

/**
 * ===============================手动录入血压的对话框Listener================================
 * 1: 取消, 2: 确认并保存
 **/
class BPDataCenterDialogListener implements DialogInterface.OnClickListener {
    final BPDataCenterActivity activity;

    BPDataCenterDialogListener(BPDataCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which code does nothing.
        switch (which) {
            case EditRecordDialog.LEFT_BUTTON_CODE: {
                activity.recordEditDialog.dismiss();
            }
            break;

            case EditRecordDialog.RIGHT_BUTTON_CODE: {
                String systolicText = activity.recordEditDialog.getMessage();
                String diastolicText = activity.recordEditDialog.getMessage2();
                String pulseText = activity.recordEditDialog.getMessage3();

                LogUtils.log("收缩压：舒张压：脉搏", systolicText + "\n" + diastolicText + "\n" + pulseText);
                // Only empty strings are rejected, so whitespace or non-numeric text reaches
                // saveResult unchanged; on a rejection the dialog stays open.
                if (systolicText.equals("")) {
                    ToastUtils.showToast(activity, "请输入收缩压");
                    return;
                }

                if (diastolicText.equals("")) {
                    ToastUtils.showToast(activity, "请输入舒张压");
                    return;
                }

                if (pulseText.equals("")) {
                    ToastUtils.showToast(activity, "请输入脉搏");
                    return;
                }

                // Fields are cleared only after all three checks pass, and the local strings still
                // hold the values for saveResult.
                activity.recordEditDialog.dismiss();
                activity.recordEditDialog.setMessage("");
                activity.recordEditDialog.setMessage2("");
                activity.recordEditDialog.setMessage3("");

                activity.saveResult(systolicText, diastolicText, pulseText);
            }
            break;
        }

    }

}
