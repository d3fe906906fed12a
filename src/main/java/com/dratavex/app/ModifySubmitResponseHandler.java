/*
 * Tracks the request that saves changes to an existing listing. A spinner shows while the request
 * runs and closes when it ends. A status "0" reply broadcasts the house-data refresh action, shows
 * the server message, returns to HousePublishListActivity and finishes the form. Any other status
 * only shows the message.
 */
package com.dratavex.app;

import android.app.ProgressDialog;
import android.content.Intent;

import com.dratavex.entity.MsgEntity;
import com.dratavex.swipe.HousePublishListActivity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ModifySubmitResponseHandler extends AsyncHttpResponseHandler {
    private final HousePublishActivity activity;

    ModifySubmitResponseHandler(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored on the activity so onFinish can close this same dialog.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setMessage("正在修改...");
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and failure, so the spinner closes either way.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Gson gson = null;
        JsonObject json = null;

        // Any parse error, such as a body that is not a JSON object, is caught and printed, and
        // the user sees no message.
        try {
            gson = new Gson();
            System.out.println(content);
            JsonParser jsonParser = new JsonParser();
            json = (JsonObject) jsonParser.parse(content);
            MsgEntity result = gson.fromJson(json, MsgEntity.class);
            if (result.getStatus().equals("0")) {

                // Broadcast before the form closes; receivers registered for this action can
                // reload their data.
                Intent refreshIntent = new Intent("com.dratavex.refresh.house.data");
                activity.sendBroadcast(refreshIntent);

                ToastUtils.showToast(activity, result.getMsg());
                Intent i = new Intent(activity, HousePublishListActivity.class);
                // CLEAR_TOP removes the activities above an existing HousePublishListActivity
                // instead of stacking a new one on top of the form.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, result.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
