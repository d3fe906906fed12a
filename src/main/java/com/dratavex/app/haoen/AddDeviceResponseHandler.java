/*
 * Handles the reply to an add-device request made from the Wi-Fi connect activity. On success it
 * stores the returned device id in the activity's user info and shows a confirmation dialog whose
 * button leads on to the smart-home screen. On failure it shows a toast with the server body
 * appended, or nothing appended when the body is null.
 */
package com.dratavex.app.haoen;

import com.dratavex.R;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddDeviceResponseHandler extends AsyncHttpResponseHandler {
    final HaoEnWifiConnectActivity activity;

    AddDeviceResponseHandler(HaoEnWifiConnectActivity wifiConnectActivity) {
        this.activity = wifiConnectActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try { // the smart home screen shows the gateway just added
            // A reply that is not JSON, or that has no string deviceId, throws JSONException. The
            // exception is only printed, the stored id stays as it was, and the success dialog
            // still shows.
            activity.userInfo.setHaoenDeviceId(new org.json.JSONObject(content).getString("deviceId"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        MessageDialog dialog = new MessageDialog(activity.instance);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessageText("添加成功");
        dialog.setPositiveButton("确定", new AddDeviceSuccessDialogListener(AddDeviceResponseHandler.this));
        dialog.create().show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.instance, "添加失败" + (content != null ? content : ""));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
