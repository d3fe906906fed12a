/*
 * Receives the page-data response for a GanXiActivity. onStart shows the activity's loading state,
 * and onFinish hides loadingView and reveals nextLayout whether the request succeeded or failed.
 * onSuccess parses the body with Gson into a GanXiEntity that is stored on the activity. On status
 * "0" the activity fills its views and records the balance; otherwise a toast is shown.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.GanXiEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

//获取页面数据及余额
class GanXiHandler extends AsyncHttpResponseHandler {
    final GanXiActivity activity;

    GanXiHandler(final GanXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        activity.nextLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The cast requires the body to be a JSON object; an array or a primitive throws
        // ClassCastException here.
        JsonObject jsonObject = (JsonObject) parser.parse(content);
        activity.entity = gson.fromJson(jsonObject, GanXiEntity.class);
        if (activity.entity.getStatus().equals("0")) {
            activity.fillData();
            // balance is assigned after fillData returns, so during fillData activity.balance
            // still holds the previous value.
            activity.balance = activity.entity.getBalance();
        } else {
            Toast.makeText(activity, "数据获取失败", 2000).show();
        }
    }
}
