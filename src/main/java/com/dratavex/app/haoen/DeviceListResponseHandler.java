/*
 * Picks the next screen after the device list request made on the verification-number screen. An
 * empty JSON array opens the scan screen in scan mode. A non-empty array stores the first entry's
 * device id and opens the smart-home screen. In either case the chosen activity starts and this
 * screen finishes; a body that is not a JSON array is only printed, and no navigation happens.
 */
package com.dratavex.app.haoen;

import android.content.Intent;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceListResponseHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationNumberActivity activity;

    DeviceListResponseHandler(HaoEnVerificationNumberActivity numberActivity) {
        this.activity = numberActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.activity, content != null ? content : String.valueOf(error));
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            JSONArray jsonArray = new JSONArray(content);
            Intent intent;
            // No devices came back, so the scanner opens, tagged with the scan-type extra.
            if (jsonArray.length() == 0) {
                intent = new Intent(activity.activity, HaoenScanCaptureActivity.class);
                intent.putExtra("haoen_scan_type", "haoen_Scan");
            } else {
                //智能家居
                intent = new Intent(activity.activity, HaoEnSmartHomeActivity.class);
                // The loop stops after the first entry. If that entry lacks deviceId, getString
                // throws JSONException, the catch below prints it, and no screen is started.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String deviceId = object.getString("deviceId");
                    if (deviceId != null) {
                        //保存deviceId
                        activity.userInfo.setHaoenDeviceId(deviceId);
                        break;
                    } else {
                        ToastUtil.showToast(activity.activity, "" + deviceId);
                    }
                }
            }
            // This line is reached only when parsing succeeded, so any JSON error leaves the user
            // on the current screen.
            activity.activity.startActivity(intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
