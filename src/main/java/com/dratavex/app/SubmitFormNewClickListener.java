/*
 * Validates the visitor-pass form of a FangKeTongXingNewActivity. When every check passes, it
 * opens FangKeTongXingNextActivity with the form values as extras instead of filling a card on
 * this page. Checks run in a fixed order and stop at the first failure with a toast. Any
 * exception, including a count that cannot be parsed, is logged through defaultLogger.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.ToastUtils;

//提交表单
class SubmitFormNewClickListener implements View.OnClickListener {
    final FangKeTongXingNewActivity activity;

    SubmitFormNewClickListener(final FangKeTongXingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Only empty text fails these checks; text made up of spaces passes.
            if (activity.xiaoquInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的小区地址");
            } else if (activity.unitText.getText().toString()
                    .equals("")) {
                ToastUtils.showToast(activity, "请选择楼栋单元");
            } else if (activity.roomInput.getText().toString().equals("")) {
                ToastUtils.showToast(activity, "请填写正确的房号");
            } else if (activity.referrerText.getText().toString().equals("")) {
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
                //页面跳转
                Intent intent = new Intent(activity.getApplicationContext(), FangKeTongXingNextActivity.class);
                // Most fields are sent twice: once with a label prefix for display on the card,
                // and once raw. For example, room "1203" goes as "房号：1203" under tvCardFlor and as
                // "1203" under tverweimaFlor.
                intent.putExtra("tvCardTime", activity.dateText.getText().toString());
                intent.putExtra("tvCardCount", activity.countInput.getText().toString());
                intent.putExtra("tvCardXiaoQu", "小区：" + activity.xiaoquInput.getText().toString());
                intent.putExtra("tverwimaXiaoQu", activity.xiaoquInput.getText().toString());
                intent.putExtra("textviewBuildingUnit", "楼栋单元：" + activity.unitText.getText().toString());
                intent.putExtra("texterwimaBuildingUnit", activity.unitText.getText().toString());
                intent.putExtra("tvCardFlor", "房号：" + activity.roomInput.getText().toString());
                intent.putExtra("tverweimaFlor", activity.roomInput.getText().toString());
                intent.putExtra("tvCardYaoQingRen", "邀请人：" + activity.referrerText.getText().toString());
                intent.putExtra("tverweimaYaoQingRen", activity.referrerText.getText().toString());
                intent.putExtra("tvCardPhone", "手机号：" + activity.phoneInput.getText().toString());
                intent.putExtra("tverweimaPhone", activity.phoneInput.getText().toString());
                // roomId and offTime are passed exactly as they are held on the activity; this
                // method does not check them.
                intent.putExtra("floorAndRoomId", activity.roomId);
                intent.putExtra("times", activity.offTime);
                // The form page is not finished here, so it stays beneath
                // FangKeTongXingNextActivity.
                activity.startActivity(intent);

            }
        } catch (Exception e) {
            activity.defaultLogger.exception(e);
        }
    }
}
