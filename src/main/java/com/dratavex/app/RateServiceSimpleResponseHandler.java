/*
 * Handles a rating reply. The screen closes on status "0" or "402", each with its own toast, and
 * stays open with a failure toast otherwise; no result is passed back. loadingDialog is dismissed
 * in onFinish.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 提交评分
 * */
class RateServiceSimpleResponseHandler extends AsyncHttpResponseHandler {
    final RateServiceActivity activity;
    RateServiceSimpleResponseHandler(RateServiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The reply must be a JSON object with a status field; a null status makes equals throw.
        StatusEntity msg = gson.fromJson((JsonObject) parser.parse(content),
                StatusEntity.class);
        if (msg.getStatus().equals("0")) {
            Toast.makeText(activity, "评分成功", 2000).show();
            activity.finish();
        } else if (msg.getStatus().equals("402")) {
            Toast.makeText(activity, "不可重复评分", 2000).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "评分失败", 2000).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
