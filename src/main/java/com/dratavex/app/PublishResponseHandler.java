/*
 * Tracks the request that publishes a new listing. A spinner shows while it runs. A network-error
 * toast appears on failure or when the body cannot be parsed. A status "0" reply broadcasts a
 * refresh, shows the server message, returns to HousePublishListActivity and finishes the form;
 * other statuses only show the message.
 */
package com.dratavex.app;

import android.app.ProgressDialog;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.swipe.HousePublishListActivity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PublishResponseHandler extends AsyncHttpResponseHandler {
    private final HousePublishActivity activity;

    PublishResponseHandler(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored on the activity so onFinish closes the same dialog.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setMessage("正在发布...");
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The null check means onFinish never dereferences a dialog that onStart did not create.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        ToastUtils.showToast(activity, R.string.issue_failure_network_errors);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // Parsing is wrapped here, so a body that is not a JSON object shows the network error
        // instead of throwing out of onSuccess.
        MsgEntity result;
        try {
            JsonObject json = (JsonObject) jsonParser.parse(content);

            result = gson.fromJson(json, MsgEntity.class);
        } catch (RuntimeException e) {
            // Catches both the cast failure for non-object JSON and Gson's syntax errors, since
            // both are RuntimeExceptions.
            ToastUtils.showToast(activity, R.string.issue_failure_network_errors);
            return;
        }
        // Written this way round so a missing status counts as a rejection and getMsg() is shown.
        if ("0".equals(result.getStatus())) {

            // Sent before the form closes, so receivers registered for this action can reload
            // their data.
            Intent refreshIntent = new Intent("com.dratavex.refresh.house.data");
            activity.sendBroadcast(refreshIntent);

            ToastUtils.showToast(activity, result.getMsg());
            Intent i = new Intent(activity, HousePublishListActivity.class);
            // CLEAR_TOP removes the activities above an existing HousePublishListActivity instead
            // of opening a second one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, result.getMsg());
        }
    }

}
