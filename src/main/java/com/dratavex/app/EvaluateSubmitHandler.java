package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EvaluateSubmitHandler extends AsyncHttpResponseHandler {
    final ShoppingOrderEvaluateActivity activity;

    EvaluateSubmitHandler(ShoppingOrderEvaluateActivity shoppingorderevaluateactivity) {
        super();
        activity = shoppingorderevaluateactivity;
    }

    /**
     * A failed request still calls submitComment after the toast.
     */
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtils.showToast(activity, "提交失败，请重试");
        activity.submitComment();
    }

    /**
     * The loading dialog opened in onStart is not closed here.
     */
    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            Gson gson = new Gson();
            System.out.println(s);
            JsonObject jsonobject = (JsonObject) new JsonParser()
                    .parse(s);
            MsgEntity msgentity = (MsgEntity) gson.fromJson(jsonobject, MsgEntity.class);
            // Every status calls submitComment, and a non-zero status also shows the server
            // message. A parse error shows a failure toast and then calls submitComment.
            if (msgentity.getStatus().equals("0")) {
            	activity.submitComment();
            } else {
            	activity.submitComment();
                ToastUtils.showToast(activity, msgentity.getMsg());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.showToast(activity, "提交失败，请重试");
            activity.submitComment();
        }
    }
}
