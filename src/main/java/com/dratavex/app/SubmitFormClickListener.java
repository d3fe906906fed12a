/*
 * Validates the visitor-pass form of a FangKeTongXingActivity and, when it passes, copies the
 * entries onto the pass card and asks the activity to generate the pass. Fields are checked in a
 * fixed order, and the first failing one gets a toast, so at most one message appears per click.
 * Any exception thrown during the checks or the copying is sent to the activity's defaultLogger
 * instead of escaping the click.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.utils.ToastUtils;

//提交表单
class SubmitFormClickListener implements View.OnClickListener {
    final FangKeTongXingActivity activity;

    SubmitFormClickListener(final FangKeTongXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Each field is compared only with the empty string, so input made up only of spaces
            // passes these checks.
            if (activity.xiaoquInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的小区地址");
            } else if (activity.buildingUnitsText.getText().toString()
                    .equals("")) {
                ToastUtils.showToast(activity, "请选择楼栋单元");
            } else if (activity.roomInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的房号");
            } else if (activity.referrerInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的邀请人");
            } else if (activity.phoneInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的手机号码");
            } else if (activity.countInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请输入正确的次数");
            } else if (Integer.parseInt(activity.countInput.getText()
                    .toString()) <= 0) {
                ToastUtils.showToast(activity, "输入的次数必须大于0");
            } else if (activity.dateText.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请选择正确的日期");
            } else {
                // The date and count are copied raw, while the other card lines get a fixed label
                // prefix. For example, a room entry of "1203" is shown as the 房号 label followed by
                // 1203.
                activity.cardTimeText.setText(activity.dateText.getText()
                        .toString());
                activity.cardCountText.setText(activity.countInput.getText()
                        .toString());
                activity.cardAddressText.setText("小区："
                        + activity.xiaoquInput.getText().toString());
                activity.buildingUnitView.setText("楼栋单元："
                        + activity.buildingUnitsText.getText().toString());
                activity.cardFloorText.setText("房号："
                        + activity.roomInput.getText().toString());
                activity.cardVisitText.setText("邀请人："
                        + activity.referrerInput.getText().toString());
                activity.cardPhoneText.setText("手机号："
                        + activity.phoneInput.getText().toString());
                // generateVisitPass runs only after every card text has been set, and
                // VisitorQrCodeHandler later reads these labelled card lines for its fallback QR
                // text.
                activity.generateVisitPass();
            }
        } catch (Exception e) {
            activity.defaultLogger.exception(e);
        }
    }
}
