/*
 * Handles a rating submission. Status "0" toasts success and starts OnlineConsultationActivity
 * with rateservice="ok". Status "402" reports a repeat rating and closes. Other statuses report
 * failure and stay open. Any exception while parsing is printed and dropped; loadingDialog closes
 * in onFinish either way.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 提交评分
 * */
class RateServiceResponseHandler extends AsyncHttpResponseHandler {
    final RateServiceActivity activity;
    RateServiceResponseHandler(RateServiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            StatusEntity msg = gson.fromJson((JsonObject) parser.parse(content), StatusEntity.class);
            if (msg.getStatus().equals("0")) {
                ToastUtils.showToast(activity, "评分成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent(activity, OnlineConsultationActivity.class);
                intent.putExtra("rateservice", "ok");
                // With FLAG_ACTIVITY_CLEAR_TOP, an OnlineConsultationActivity already in the task
                // comes to the front and the activities above it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else if (msg.getStatus().equals("402")) {
                Toast.makeText(activity, "不能重复评分", 2000).show();
                activity.finish();
            } else {
                Toast.makeText(activity, "评分失败", 2000).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
