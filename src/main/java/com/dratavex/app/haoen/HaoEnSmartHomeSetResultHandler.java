/*
 * Handles the reply to a set request on the smart-home screen. A "result" field of "1" shows the
 * success toast, and every successful reply reloads the device status. A failed request shows the
 * failure toast and does not reload.
 */
package com.dratavex.app.haoen;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class HaoEnSmartHomeSetResultHandler extends AsyncHttpResponseHandler {
    final HaoEnSmartHomeActivity activity;

    HaoEnSmartHomeSetResultHandler(HaoEnSmartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            // Any other value, for example "0", and any parse error show no toast, but the reload
            // below still runs.
            if (result.equals("1")) {
                ToastUtils.showToast(activity.activity, R.string.set_succeed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.loadDeviceStatus(true);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.activity, R.string.set_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
