/*
 * Handles the arrears query reply for ZhangDanJiaoHuiActivity. onSuccess parses the JSON into
 * qianFeiEntity and copies its status into emptyValue1. For status "0" it also copies the total
 * fee into emptyValue2 and qianFeiText, and chooses the paid or owing background for jiaoButton.
 * onFinish runs after both success and failure; it marks emptyValue3 "ok" and only then attaches
 * PaymentClickListener, so the button responds only once a reply has arrived.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.QianFeiEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 查询欠费回调处理类
 */
class PaymentQueryHandler extends AsyncHttpResponseHandler {
    final ZhangDanJiaoHuiActivity activity;

    PaymentQueryHandler(ZhangDanJiaoHuiActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void onFailure(Throwable p_error, String p_content) {
        super.onFailure(p_error, p_content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // PaymentStatusCallback hides the progress bar only when emptyValue3 is "ok". If the fee
        // records arrive before this point, the bar stays visible.
        activity.emptyValue3 = "ok";
        activity.jiaoButton.setOnClickListener(new PaymentClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String p_content) {
        super.onSuccess(p_content);
        // On a parse error a failure toast is shown and nothing else is updated.
        try {
            Gson gson = new Gson();// 创建Gson对象;
            JsonParser parser = new JsonParser();
            JsonObject element = (JsonObject) parser.parse(p_content);
            activity.qianFeiEntity = gson.fromJson(element, QianFeiEntity.class);
            // emptyValue1 is set inside the try, so a reply that fails to parse leaves the
            // previous value unchanged.
            activity.emptyValue1 = activity.qianFeiEntity.getStatus();
        } catch (Exception e) {
            ToastUtils.showToast(activity, R.string.get_data_failure);
            return;
        }
        // Only status "0" updates the amount. For example, a total fee of "0" selects the yijiao
        // background and "12.50" selects the qianfei one.
        if (activity.qianFeiEntity.getStatus().equals("0")) {
            activity.emptyValue2 = activity.qianFeiEntity.getWIDtotal_fee();
            activity.qianFeiText.setText(activity.qianFeiEntity.getWIDtotal_fee());
            if (activity.emptyValue2.equals("0")) {
                activity.jiaoButton.setBackgroundResource(R.drawable.alert_circular_bead_yijiao);
            } else {
                activity.jiaoButton.setBackgroundResource(R.drawable.alert_circular_bead_qianfei);
            }
        }
    }
}
