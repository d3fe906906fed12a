/*
 * Drives the add-part request: onStart shows the activity's loading dialog, creating it on first
 * use, and onFinish dismisses it. Success toasts, then passes the trimmed device name and the
 * response's "result" value to updatePart; failure toasts the server message or a default text.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class HaoEnScanBoundPartsAddPartHandler extends AsyncHttpResponseHandler {

    final HaoEnScanBoundPartsDeviceActivity activity;

    HaoEnScanBoundPartsAddPartHandler(HaoEnScanBoundPartsDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.activityContext);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);

        ToastUtils.showToast(activity.activityContext, "添加设备配件成功");
        // Stays empty if the body is not JSON or lacks "result", and updatePart still runs with
        // the empty id.
        String gatewayId = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            gatewayId = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.updatePart(activity.haoenScanDeviceName.getText().toString().trim(), gatewayId);
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);

        ToastUtils.showToast(activity.activityContext, msg != null ? msg : "添加设备配件失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Relies on onStart having set the loadingDialog field, which the config handler shares.
        activity.loadingDialog.dismiss();
    }
}
