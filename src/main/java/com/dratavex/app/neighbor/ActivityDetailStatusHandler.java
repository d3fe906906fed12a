/*
 * Handles the reply to a remind request on the activity detail screen. Status "0" marks the remind
 * button selected, and any other status puts the server message into the tip text. After a
 * successful HTTP call the tip text slides into view once, guarded by the activity's enabled flag.
 * A network failure only shows a toast.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

class ActivityDetailStatusHandler extends AsyncHttpResponseHandler {
    final ActivityDetailActivity activity;

    ActivityDetailStatusHandler(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_remind);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        HashMap<String, String> result = JsonUtils.parseBaomingJson(content);
        String msg = result.get("msg");
        String status = result.get("status");
        // Putting the literal first means a missing "status" key (null) goes to the else branch
        // instead of throwing.
        if ("0".equals(status)) {
            activity.remindButton.setSelected(true);
        } else {
            activity.tipText.setText(msg);
        }
        if (activity.enabled) {
            // enabled is cleared before animating, so later replies still change the text but do
            // not replay the slide-down.
            activity.enabled = false;
            activity.tipText.startAnimation(activity.slideDownAnimation);
            activity.tipText.setVisibility(View.VISIBLE);
        }
    }
}
