/*
 * Handles the order submission response for InfantsNurseActivity. The loading dialog is shown on
 * start and dismissed on failure and on finish. A response with status "0" stores sendnum and
 * orderid on the activity, opens OrderRegisterActivity with company, interview time, phone, order
 * id and type "6", and then closes this screen. Any other status shows a failure toast.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 育儿嫂订单提交接口数据处理
 */
class OrderSubmitHandler2 extends AsyncHttpResponseHandler {

    final InfantsNurseActivity activity;

    OrderSubmitHandler2(InfantsNurseActivity activity) {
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
        LogUtils.log("--育儿嫂订单提交--", content);

        HourlyEmployeeResponseEntity entity = HourlyEmployeeResponseEntity.getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // sendNum and orderId are written to the activity first, and orderId is read back
                // from there for the extra.
                activity.sendNum = entity.getSendnum();
                activity.orderId = entity.getOrderid();

                Intent intent;

                // Without a businessEntry, the activity's steward name and phone are used, each
                // falling back to a string resource or a fixed number when null. With a
                // businessEntry, its name and phone are used as they are.
                if(activity.businessEntry == null){
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    if (activity.guanjiaName != null) {
                        intent.putExtra("appliancecompany", activity.guanjiaName);
                    } else {
                        intent.putExtra("appliancecompany", activity.getString(R.string.share_rank_title));
                    }
                    // The interview time is read from the text view when the response arrives, so
                    // it is whatever that view shows at that moment.
                    intent.putExtra("appliancetime", activity.interviewTimeView.getText().toString());
                    if (activity.guanjiaPhone != null) {
                        intent.putExtra("appliancetelephone", activity.guanjiaPhone);
                    } else {
                        intent.putExtra("appliancetelephone", "400-0000000");
                    }
                    intent.putExtra("orderid", activity.orderId);
                    // Both branches set the same five extra keys and differ only in where the
                    // company and phone values come from.
                    intent.putExtra("type", "6");
                }else{
                    intent = new Intent(activity, OrderRegisterActivity.class);
                    intent.putExtra("appliancecompany", activity.businessEntry.getName());
                    intent.putExtra("appliancetime", activity.interviewTimeView.getText().toString());
                    intent.putExtra("appliancetelephone", activity.businessEntry.getPhone());
                    intent.putExtra("orderid", activity.orderId);
                    intent.putExtra("type", "6");
                }

                activity.startActivity(intent);
                // finish removes the order form, so pressing back from the register screen does
                // not return to it.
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
        // After a failure, dismiss runs in onFailure and again here; the null check covers an
        // activity that never created the dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
