/*
 * Handles the reply to submitting an online repair order from RepairsOnlineActivity. The
 * activity's loading dialog, when it exists, is shown on start and dismissed on both failure and
 * finish. Status "0" stores the returned send number and order id on the activity, opens
 * HourlyServiceAppointment2Activity with them plus empty type and tag extras, and closes this
 * screen; any other status shows a booking-failed toast and keeps the form open.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 在线维修订单提交
 *
 */
class RepairOrderSubmitHandler extends AsyncHttpResponseHandler {

    final RepairsOnlineActivity activity;

    RepairOrderSubmitHandler(RepairsOnlineActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--在线维修订单提交--", content);
        HourlyEmployeeResponseEntity responseEntity = HourlyEmployeeResponseEntity
                .getInstance(content);
        // A null entity from getInstance produces neither a toast nor navigation, so the user only
        // sees the dialog close.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                activity.sendNum = responseEntity.getSendnum();
                activity.orderId = responseEntity.getOrderid();
                Intent intent = new Intent(activity, HourlyServiceAppointment2Activity.class);
                intent.putExtra("sendnum", activity.sendNum);
                intent.putExtra("orderid", activity.orderId);
                // type and tag are always sent as empty strings from this screen.
                intent.putExtra("type", "");
                intent.putExtra("tag", "");
                activity.startActivity(intent);
                        // Finishing here means Back from the appointment screen does not return to
                        // the submitted form.
                        activity.finish();
            } else {
                ToastUtils.showToast(activity, "预约失败");
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
