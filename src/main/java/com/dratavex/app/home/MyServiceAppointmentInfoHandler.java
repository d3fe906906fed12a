/*
 * Loads worker info for MyServiceAppointmentActivity. On status "0" it shows the worker's photo,
 * name and card number, stores the phone and stime, and passes stime, parsed as a number, to
 * updateCountdown. Other statuses show an error toast. Unparsable bodies and network failures give
 * no feedback.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.GrubUserInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyServiceAppointmentInfoHandler extends AsyncHttpResponseHandler {
    final MyServiceAppointmentActivity activity;

    MyServiceAppointmentInfoHandler(MyServiceAppointmentActivity myServiceAppointmentActivity) {
        super();
        activity = myServiceAppointmentActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--获取订单详情（雷达等页面）--", content);
        GrubUserInfoResponseEntity entity = GrubUserInfoResponseEntity.getIntance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                ImageLoader2.getInstance().display(activity.headImage, UrlData.SERVER_IMAGE_URL + entity.getList().getPicurl());

                activity.nameText.setText(entity.getList().getName());
                activity.numText.setText("工号：" + entity.getList().getCard());
                activity.callPhone = entity.getList().getPhone();
                activity.extraField = entity.getList().getStime();

                activity.remark = entity.getList().getStime();
                // Long.parseLong requires stime to be a decimal number string. Unlike
                // MyServiceAppointment2DetailHandler, this handler does not turn the value into a
                // difference from the current time.
                activity.updateCountdown(Long.parseLong(activity.remark),
                        activity.countdownView);
            } else {
                ToastUtils.showToast(activity, R.string.get_data_error);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
