/*
 * Handles the server reply to an appliance-maintenance order submission for
 * AppliancesMaintainActivity. onStart shows the loading dialog, and onFailure and onFinish dismiss
 * it when present. On a status "0" reply, onSuccess saves the send number and order id on the
 * activity. It then opens OrderRegisterActivity with company, service time, phone, order id and
 * type "4", and finishes the activity.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 家电维修  订单提交Handler*/
class ApplianceMaintainOrderHandler extends AsyncHttpResponseHandler {
    private final AppliancesMaintainActivity activity;

    ApplianceMaintainOrderHandler(AppliancesMaintainActivity activity) {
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
        LogUtils.debug("--家电维修订单提交--", content);

        // If the entity is null nothing happens, not even a toast. Any status other than "0" shows
        // the booking-failed toast and leaves the activity open.
        HourlyEmployeeResponseEntity entity = HourlyEmployeeResponseEntity.getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // Only orderId is passed on, as "orderid".
                activity.sendNum = entity.getSendnum();
                activity.orderId = entity.getOrderid();
                // 进入订单登记界面
                Intent intent;
                // Without a businessEntry, guanjiaName and guanjiaPhone are used. A null name
                // falls back to a string resource, and a null phone falls back to a fixed phone
                // string.
                if (activity.businessEntry == null) {
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    if (activity.guanjiaName != null) {
                        intent.putExtra("appliancecompany",
                                activity.guanjiaName);
                    } else {
                        intent.putExtra("appliancecompany",
                                activity.getString(R.string.share_rank_title));
                    }
                    // The time extra is whatever the service time view shows when the reply is
                    // handled.
                    intent.putExtra("appliancetime",
                            activity.serviceTimeView.getText().toString());
                    if (activity.guanjiaPhone != null) {
                        intent.putExtra("appliancetelephone",
                                activity.guanjiaPhone);
                    } else {
                        intent.putExtra("appliancetelephone",
                                "400-0000000");
                    }
                    intent.putExtra("orderid", activity.orderId);
                    // Type "4" marks a maintenance order; the cleaning handler sends "3" to the
                    // same screen.
                    intent.putExtra("type",
                            "4");

                } else {
                    // With a businessEntry, its name and phone are used as they are, with no null
                    // checks.
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    intent.putExtra("appliancecompany",
                            activity.businessEntry.getName());
                    intent.putExtra("appliancetime",
                            activity.serviceTimeView.getText().toString());
                    intent.putExtra("appliancetelephone",
                            activity.businessEntry.getPhone());
                    intent.putExtra("orderid", activity.orderId);
                    intent.putExtra("type",
                            "4");

                }
                activity.startActivity(intent);
                // The activity is finished after starting the next screen, so Back does not return
                // to the booking form.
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
