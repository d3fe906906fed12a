/*
 * Fills MyServiceAppointmentActivity with an appointment's details, choosing what to show by the
 * activity's type field. Types "1" to "4" and types "5" to "7" copy the same worker, shop, price,
 * photo-list and time fields into the activity. The first group then starts a countdown from
 * fuwutime, while the second writes field001 into the countdown view as an interview date and
 * time. Any other type changes nothing, and a status other than "0" shows an error toast. This
 * handler gives no feedback on network failure and does not touch a loading dialog.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyServiceAppointmentDetailResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyServiceAppointmentDetailHandler extends AsyncHttpResponseHandler {
    final MyServiceAppointmentActivity activity;

    MyServiceAppointmentDetailHandler(MyServiceAppointmentActivity myServiceAppointmentActivity) {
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
        HourlyServiceAppointmentDetailResponseEntity entity = HourlyServiceAppointmentDetailResponseEntity
                .getIntance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // type is matched as a string, so only the exact values "1" to "7" have any
                // effect. A null type makes the switch throw NullPointerException.
                switch (activity.type) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        // Values that are not displayed at once, such as pid, callPhone, price and
                        // headPics, are kept in the activity's fields.
                        activity.pid = entity.getVo().getPid();

                        ImageLoader2.getInstance().display(activity.headImage, UrlData.SERVER_IMAGE_URL + entity.getVo().getWorkerpic());

                        activity.nameText.setText(entity.getVo().getWorkername());
                        activity.companyText.setText(entity.getVo().getShopname());
                        activity.numText.setText("工号：" + entity.getVo().getWorkerid());
                        activity.callPhone = entity.getVo().getWorkerphone();

                        activity.price = entity.getVo().getPrice();
                        activity.extraPrice = entity.getVo().getSendnum();
                        activity.headPics = entity.getPiclist();

                        activity.typeName = entity.getVo().getTypename();

                        activity.extraField = entity.getVo().getField001();

                        activity.remark = entity.getVo().getFuwutime();
                        // remark must be a plain decimal number string, because Long.parseLong
                        // throws NumberFormatException otherwise. The parsed value is passed to
                        // updateCountdown as is, without subtracting the current time.
                        activity.updateCountdown(Long.parseLong(activity.remark),
                                activity.countdownView);

                        break;

                    case "5":
                    case "6":
                    case "7":
                        activity.pid = entity.getVo().getPid();

                        ImageLoader2.getInstance().display(activity.headImage, UrlData.SERVER_IMAGE_URL + entity.getVo().getWorkerpic());

                        activity.nameText.setText(entity.getVo().getWorkername());
                        activity.companyText.setText(entity.getVo().getShopname());
                        activity.numText.setText("工号：" + entity.getVo().getWorkerid());
                        activity.callPhone = entity.getVo().getWorkerphone();

                        activity.price = entity.getVo().getPrice();
                        activity.extraPrice = entity.getVo().getSendnum();
                        activity.headPics = entity.getPiclist();

                        activity.typeName = entity.getVo().getTypename();

                        activity.extraField = entity.getVo().getField001();

                        activity.remark = entity.getVo().getFuwutime();

                        // field001 is formatted twice, as yyyy-MM-dd and as HH:mm. The view then
                        // reads the label, the date, a space and the hour and minute.
                        String date = DateUtils.formatTimestamp(entity.getVo().getField001(), "yyyy-MM-dd");
                        String clock = DateUtils.formatTimestamp(entity.getVo().getField001(), "HH:mm");
                        activity.countdownView.setText("面试时间：" + date + " " + clock);
                        break;
                    default:
                        break;
                }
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
