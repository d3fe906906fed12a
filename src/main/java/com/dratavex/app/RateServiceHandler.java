/*
 * Handles the reply to a request from the consultation detail screen, showing submitDialog on
 * start and dismissing it on finish. On status "0", the bottom view is hidden and
 * RateServiceActivity opens with type "type_shenghuo_service" and the question id as manage_id.
 * Any other status toasts the server message.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RateServiceHandler extends AsyncHttpResponseHandler {
    final OnlineConsultationDetailActivity activity;

    RateServiceHandler(OnlineConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.submitDialog.show();
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The body is parsed as it arrives, with no trimToJsonStart step. A parse or cast
            // failure, or a null status, ends in the empty catch and nothing is shown.
            JsonObject jsonObject = (JsonObject) parser.parse(data);
            MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
            if (msgEntity.getStatus().equals("0")) {
                activity.bottomView.setVisibility(View.GONE);
                Intent intentGraded = new Intent(activity,
                        RateServiceActivity.class);
                // 跳转到服务评价
                intentGraded.putExtra("type", "type_shenghuo_service");
                intentGraded.putExtra("manage_id", activity.question.getId());
                activity.startActivity(intentGraded);
            } else {
                ToastUtils.showToast(activity, msgEntity.getMsg());
            }
        } catch (Exception e) {
        }
    }
}
