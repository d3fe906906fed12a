/*
 * Validates the confirmation form before uploading. The service time and the address must be
 * filled, and the time dialog must not report an invalid time; each failure stops at its own toast
 * or dialog.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.utils.ToastUtils;

    class SubmitRepairClickListener implements View.OnClickListener {
        final WuyeRepairQuerenActivity activity;

        SubmitRepairClickListener(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.serviceTimeView.getText().equals("")) {
                ToastUtils.showToast(activity.getApplicationContext(), "请选择服务时间");
            } else if (activity.addressView.getText().equals("")) {
                ToastUtils.showToast(activity.getApplicationContext(), "请选择服务地址");
            } else if (activity.timeDialog.isTimeInvalid()) {
                activity.showInvalidTimeDialog();
            } else {
                activity.uploadRepair();
            }
        }
    }
