/*
 * Handles an upload response during evaluation submission. onStart shows the activity's
 * loadingDialog. Every outcome calls submitComment on the activity: success, server error, parse
 * error and network failure. Network and parse failures also show a retry toast. Unlike
 * EvaluateResponseHandler, onFinish does not dismiss the loading dialog.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EvaluateSubmitHandler extends AsyncHttpResponseHandler {
    final ShoppingOrderEvaluateActivity activity;

    EvaluateSubmitHandler(ShoppingOrderEvaluateActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, "提交失败，请重试");
        activity.submitComment();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
        // loadingDialog must already exist on the activity when the request starts, or this
        // throws.
        activity.loadingDialog.show();
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Gson gson = new Gson();
            System.out.println(response);
            // Only a JSON object at the top level passes this cast. Anything else falls into the
            // catch below, which still calls submitComment.
            JsonObject json = (JsonObject) new JsonParser()
                    .parse(response);
            MsgEntity result = gson.fromJson(json, MsgEntity.class);
            // Every status calls submitComment, and a non-zero status also shows the server
            // message. A parse error shows a failure toast and then calls submitComment.
            if (result.getStatus().equals("0")) {
            	activity.submitComment();
            } else {
            	activity.submitComment();
                ToastUtils.showToast(activity, result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "提交失败，请重试");
            activity.submitComment();
        }
    }
}
