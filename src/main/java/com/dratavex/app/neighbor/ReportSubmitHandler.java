/*
 * Handles the reply to submitting a report. It shows the progress dialog when the request starts
 * and dismisses it on finish or failure. The reply is parsed with Gson into MsgEntity. Status "0"
 * toasts the message, returns reportSuccess under DATA_KEY with result code 123 and closes the
 * screen. Otherwise the server message, or a fixed failure text, is toasted.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReportSubmitHandler extends AsyncHttpResponseHandler {
    final ReportActivity activity;

    ReportSubmitHandler(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.activity_report_no_net);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JsonParser parser = new JsonParser();
        MsgEntity reportBean = null;
        // Malformed JSON or a root that is not an object leaves reportBean null, which leads to
        // the generic failure toast.
        try {
            JsonElement element = parser.parse(content);
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                Gson gson = new Gson();
                reportBean = gson.fromJson(obj, MsgEntity.class);
            }
        } catch (JsonParseException e) {
            reportBean = null;
        }
        if (reportBean != null && "0".equals(reportBean.getStatus())) {
            ToastUtils.showToast(activity.context, reportBean.getMsg());
            activity.reportSuccess = true;
            Intent data = new Intent();
            data.putExtra("DATA_KEY", activity.reportSuccess);
            // setResult is called before finish so the result goes back with the closing activity.
            activity.setResult(123, data);
            activity.finish();
        } else if (reportBean != null && reportBean.getMsg() != null) {
            ToastUtils.showToast(activity.context, "" + reportBean.getMsg());
        } else {
            ToastUtils.showToast(activity.context, R.string.report_failure);
        }
    }
}
