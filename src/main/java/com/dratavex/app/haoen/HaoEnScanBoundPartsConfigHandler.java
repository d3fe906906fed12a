/*
 * Drives the part-configuration request using the same loadingDialog field as the add-part
 * handler: created if null and shown in onStart, dismissed in onFinish. Success toasts, sends the
 * add-success broadcast and closes the screen.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnScanBoundPartsConfigHandler extends AsyncHttpResponseHandler {

    final HaoEnScanBoundPartsDeviceActivity activity;

    HaoEnScanBoundPartsConfigHandler(HaoEnScanBoundPartsDeviceActivity activity) {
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

        ToastUtils.showToast(activity.activityContext, "配置配件成功");
        activity.sendAddSuccessBroadcast();
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);

        // A null failure message shows nothing, and the screen stays open either way.
        if (msg != null) {
            ToastUtils.showToast(activity.activityContext, msg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
