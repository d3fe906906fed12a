/*
 * Decides where a tap on the complaint entry leads, based on the server's JSON reply. Status "0"
 * opens WuyeComplainActivity. Status "401" shows a dialog whose button path goes through
 * RegisterDialogListener to registration. Any other status shows a verifying toast. The Intent
 * built here is shared with that listener, which sets its target class only when the button is
 * pressed.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.WuyeComplainActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ComplainCheckHandler extends AsyncHttpResponseHandler {
    final CommunityStewardActivity activity;

    ComplainCheckHandler(CommunityStewardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonObject jobject = (JsonObject) (new JsonParser()).parse(content);
        // String.valueOf on a JsonElement gives its JSON text, so a string status "0" becomes
        // "\"0\"" with the quotes kept, which is why the comparisons include them. A numeric 0
        // gives "0" and falls through to the toast. A missing key gives the text "null".
        String status = String.valueOf(jobject.get("status"));
        String msg = String.valueOf(jobject.get("msg"));
        if (CommonUtils.isBlank(status) || CommonUtils.isBlank(msg)) {
            return;
        }
        Intent intent = new Intent();
        if (status.equals("\"0\"")) {
            intent.setClass(activity, WuyeComplainActivity.class);
            activity.startActivity(intent);
            return;
        } else if (status.equals("\"401\"")) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.title_tip);
            dialog.setMessage(R.string.visitor_msg);
            dialog.setButtons("\u53D6\u6D88", "\u786E\u5B9A", new RegisterDialogListener(this, intent));
            dialog.create().show();
            return;
        }
        ToastUtils.showToast(activity, R.string.verifying);
    }
}
