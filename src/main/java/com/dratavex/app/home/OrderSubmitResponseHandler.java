/*
 * Handles the hourly-worker order submission from HourlyEmployeeActivity1. A parsed reply with
 * status "0" stores the send count and order ID on the activity and opens OrderRegisterActivity.
 * Any other status shows a booking-failure toast. The loading dialog shows on start and closes on
 * failure and on finish.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderSubmitResponseHandler extends AsyncHttpResponseHandler {

    final HourlyEmployeeActivity1 activity;

    OrderSubmitResponseHandler(HourlyEmployeeActivity1 activity) {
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
    public void onSuccess(String response) {
        super.onSuccess(response);
        LogUtils.debug("--钟点工订单提交--", response);
        HourlyEmployeeResponseEntity entity = HourlyEmployeeResponseEntity.getInstance(response);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // Both fields are written to the activity before the intent is built, and orderId
                // is read back from the activity for the orderid extra.
                activity.sendNum = entity.getSendnum();
                activity.orderId = entity.getOrderid();

                Intent intent;
                // Without a business entry, the company name comes from a string resource and the
                // phone is a fixed number. With an entry, both come from it. The service time is
                // read from the screen's text in both cases.
                if (activity.businessEntry == null) {
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    intent.putExtra("appliancecompany", activity.getString(R.string.share_rank_title));
                    intent.putExtra("appliancetime", activity.serviceTimeText.getText().toString());
                    intent.putExtra("appliancetelephone", "400-0000000");
                } else {
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    intent.putExtra("appliancecompany", activity.businessEntry.getName());
                    intent.putExtra("appliancetime", activity.serviceTimeText.getText().toString());
                    intent.putExtra("appliancetelephone", activity.businessEntry.getPhone());
                }
                intent.putExtra("orderid", activity.orderId);
                // The type extra is always the string "1" on this path, and this screen finishes
                // once the register screen starts.
                intent.putExtra("type", "1");
                activity.startActivity(intent);
                activity.finish();
            } else {
                // An unparsable reply skips this toast as well, leaving only the loading dialog's
                // dismissal.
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
        // The library calls onFinish after either outcome, so this dismissal also covers the
        // success path.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
