/*
 * Handles a rating reply for a caller waiting on a result. Status "0" returns result code 2 with
 * ret=1 and closes. "402" reports a repeat and closes without setting a result. Anything else
 * reports failure and stays open. loadingDialog is dismissed in onFinish.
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

class RateServiceResultHandler extends AsyncHttpResponseHandler {
    final RateServiceActivity activity;

    RateServiceResultHandler(RateServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // There is no try here: a body that isn't a JSON object makes the parse or cast throw out
        // of onSuccess.
        StatusEntity msg = gson.fromJson((JsonObject) parser.parse(content), StatusEntity.class);
        if (msg.getStatus().equals("0")) {
            ToastUtils.showToast(activity, "评分成功", Toast.LENGTH_SHORT);
            Intent backIntent=new Intent();
            backIntent.putExtra("ret",1);
            activity.setResult(2, backIntent);
            activity.finish();
        } else if (msg.getStatus().equals("402")) {
            Toast.makeText(activity, "不可重复评分", 2000).show();
            // No result is set on this path, so the caller receives the default RESULT_CANCELED.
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
