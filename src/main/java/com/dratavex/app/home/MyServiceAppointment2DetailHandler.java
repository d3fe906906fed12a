/*
 * Loads appointment details into MyServiceAppointment2Activity. While the request runs it shows
 * the activity's loading dialog. On status "0" it fills in the worker's photo, name and card
 * number, stores the phone and stime, and starts a countdown to stime. Other statuses and network
 * failures show an error toast. The dialog is dismissed in onFinish, and also in onFailure.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.GrubUserInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyServiceAppointment2DetailHandler extends AsyncHttpResponseHandler {
    final MyServiceAppointment2Activity activity;

    MyServiceAppointment2DetailHandler(MyServiceAppointment2Activity myServiceAppointment2Activity) {
        super();
        activity = myServiceAppointment2Activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown only if the activity has already created it; this handler never
        // creates one.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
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
                // stime is stored in both extraField and remark; remark is the value that feeds
                // the countdown below.
                activity.extraField = entity.getList().getStime();


                activity.remark = entity.getList().getStime();
                LogUtils.log("-fuwutime-", activity.remark);
                LogUtils.log("-下单时间-", DateUtils2.formatSmartDate(activity.remark));

                // A parse failure anywhere in this block jumps to the catch and skips
                // updateCountdown. That includes the now string parsed in the log line.
                try {
                    // remark is read as seconds since the epoch, multiplied by 1000 and compared
                    // with System.currentTimeMillis(). For example, remark 5000 and a current time
                    // of 4,000,000 ms give 5,000,000 − 4,000,000 = 1,000,000 ms, so
                    // updateCountdown receives 1000. A time already past gives a negative value.
                    LogUtils.log("-时间差-", "" + (Long.parseLong(activity.remark) - Long.parseLong(DateUtils2.getNowString())));
                    //当前系统时间
                    long systemCurrent = System.currentTimeMillis();
                    //结束时间
                    long endTime = Long.parseLong(activity.remark) * 1000;
                    //时间差（结束时间-当前系统时间）
                    long timeDifference = endTime - systemCurrent;
                    //设置倒计时
                    activity.updateCountdown(timeDifference / 1000, activity.countdownView);

                } catch (Exception e) {

                }

            } else {
                ToastUtils.showToast(activity, R.string.get_data_error);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        ToastUtils.showToast(activity, R.string.get_data_error);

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
