/*
 * Handles the device-list reply in the HAOEN_HOME chain. An empty JSON array opens the navigation
 * screen. Otherwise the first element's deviceId is stored in the adapter's userSession and the
 * smart-home screen opens. A body that fails to parse as an array of objects throws JSONException,
 * which is caught and printed, and no screen opens.
 */
package com.dratavex.adapter;

import android.content.Intent;

import com.dratavex.app.haoen.HaoEnNavigationActivity;
import com.dratavex.app.haoen.HaoEnSmartHomeActivity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceListResponseHandler extends AsyncHttpResponseHandler {
    final ControlCardAdapter adapter;

    DeviceListResponseHandler(ControlCardAdapter controlCardAdapter) {
        adapter=controlCardAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Shows the response text when there is one, else the error's string form.
        ToastUtils.showToast(adapter.context, String.valueOf(content != null ? content : error));
    }

    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            Intent intent;
            if (jsonArray.length() == 0) {
                intent = new Intent(adapter.context, HaoEnNavigationActivity.class);
            } else {
                intent = new Intent(adapter.context, HaoEnSmartHomeActivity.class);
                // Stops at the first element that yields a deviceId, so only that one is saved,
                // even when the list holds several devices.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String deviceId = object.getString("deviceId");
                    if (deviceId != null) {
                        adapter.userSession.setHaoenDeviceId(deviceId);
                        break;
                    } else {

                        ToastUtils.showToast(adapter.context, "" + deviceId);

                    }

                }
            }
            adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
