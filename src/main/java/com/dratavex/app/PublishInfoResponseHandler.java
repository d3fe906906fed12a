/*
 * Handles the server reply to publishing a post. The progress dialog shows on start and closes on
 * finish, and a network failure gets a toast. On success the body goes through
 * JsonUtils2.trimToJsonStart and is parsed with org.json. Status 0 toasts either the score message
 * or the main msg, then finishes with the extras success=true and DATA_KEY. Any other status only
 * toasts msg.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Description: 发布成功
 */
class PublishInfoResponseHandler extends AsyncHttpResponseHandler {
    final PublishInfoActivity activity;
    /**
     * Passed back unchanged in the result intent under "DATA_KEY".
     */
    final String dataKey;

    PublishInfoResponseHandler(PublishInfoActivity activity, String dataKey) {
        this.activity = activity;
        this.dataKey = dataKey;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, "网络错误，请检查一下您的网络");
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
        activity.logger.debug("tiezi_result----->" + content);
        String result = JsonUtils2.trimToJsonStart(content);
        try {
            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();
            // getInt and getString throw JSONException when "status" or "msg" is missing. The
            // catch only prints it, so the screen stays open with no toast.
            int status = obj.getInt("status");
            String msg = obj.getString("msg");
            activity.logger.debug("tiezi_result_status----->" + status);
            if (status == 0) {
                // A status-0 reply must also carry a "score" object; a missing score "msg" falls
                // back to "". Example: score status 0 shows the score message, while score status
                // 1 shows the top-level msg.
                int integralStatus = obj.getJSONObject("score").getInt("status"); // 积分信息状态
                String integralMessage = obj.getJSONObject("score").optString("msg", ""); // 积分情况
                if (integralStatus == 0) {
                    ToastUtils.showToast(activity, integralMessage);
                } else {
                    ToastUtils.showToast(activity, msg);
                }
                Intent it = new Intent();
                it.putExtra("success", true);
                it.putExtra("DATA_KEY", dataKey);
                // The result code is RESULT_CANCELED; success is signalled only by the "success"
                // extra.
                activity.setResult(Activity.RESULT_CANCELED, it);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
