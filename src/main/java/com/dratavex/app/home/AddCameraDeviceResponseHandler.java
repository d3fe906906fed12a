/*
 * Handles the server reply to a camera-add request started from AddCameraDeviceListActivity. The
 * reply's code field decides the outcome: store the returned access token and open the capture
 * screen, hand the reply to the camera-account login helper, or show a toast. A network failure
 * shows the data-failure toast.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.device.cam2.common.CameraAccountHelper;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AddCameraDeviceResponseHandler extends AsyncHttpResponseHandler {

    final AddCameraDeviceListActivity activity;

    AddCameraDeviceResponseHandler(AddCameraDeviceListActivity activity) {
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
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            // getString throws JSONException when the code key is absent; that lands in the catch
            // below and leaves the screen unchanged with no toast.
            String code = jsonObj.getString("code");
            LogUtils.debug("MyIntelligentDeviceActivity类code===>", code);
            if (!CommonUtils.isBlank(code)) {
                // Code 200 carries the access token in the msg field. The token is set on the
                // activity's API object before the capture screen starts, and the list activity
                // then finishes.
                if (String.valueOf(200).equals(code)) {
                    String accessToken = jsonObj.getString("msg");
                    activity.ezvizApi.setAccessToken(accessToken);
                    Intent addEzDeviceIntent = new Intent(activity, CaptureCustomActivty.class);
                    addEzDeviceIntent.putExtra("intent_type", 13107);
                    activity.startActivity(addEzDeviceIntent);
                    activity.finish();
                } else if (String.valueOf(300).equals(code)) {
                    // Code 300 passes the whole raw reply on, with the user ID given for both ID
                    // arguments. Any other non-blank code shows the verifying toast, and a blank
                    // code does nothing.
                    CameraAccountHelper.handleLoginResponse(activity, activity, activity.userInfo.getUserId(),
                            activity.userInfo.getUserId(), response);
                } else {
                    ToastUtils.showToast(activity, R.string.open_ys_verifying);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
