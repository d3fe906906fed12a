/*
 * Handles the camera account login response for MyCameraDeviceListActivity. The code field of the
 * JSON body picks the path. Code 200 stores msg as the access token and opens CameraListActivity.
 * Code 300 passes the whole body to CameraAccountHelper. Any other non-blank code shows a
 * verifying toast.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.device.cam2.common.CameraAccountHelper;
import com.dratavex.device.cam2.cameralist.CameraListActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CameraLoginHandler extends AsyncHttpResponseHandler {

    final MyCameraDeviceListActivity activity;

    CameraLoginHandler(MyCameraDeviceListActivity activity) {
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
        try {
            JSONObject mJsonObject = new JSONObject(content);
            // getString throws JSONException when code is missing, and the catch below only prints
            // the trace, so the user sees nothing.
            String mCodeStr = mJsonObject.getString("code");
            LogUtils.log("MyIntelligentDeviceActivity类code===>", mCodeStr);
            // A blank code falls through without any toast or navigation.
            if (!CommonUtils.isBlank(mCodeStr)) {
                if (String.valueOf(200).equals(mCodeStr)) {
                    String mMsgStr = mJsonObject.getString("msg");
                    // On 200 the msg field carries the token and not message text, and it is
                    // stored on activity.ezvizApi before the list screen is started.
                    activity.ezvizApi.setAccessToken(mMsgStr);

                    Intent in = new Intent(activity, CameraListActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets Android place the list screen in a new task
                    // rather than always on the current stack.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);
                } else if (String.valueOf(300).equals(mCodeStr)) {

                    // The user name is passed for both name arguments, and the full response body
                    // goes along for the helper to read.
                    CameraAccountHelper.handleLoginResponse(activity, activity, activity.userInfo.getUserName(), activity.userInfo.getUserName(), content);

                } else {
                    ToastUtils.showToast(activity, R.string.open_ys_verifying);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
