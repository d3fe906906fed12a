/*
 * Handles the user info request that the blood pressure home screen depends on. A missing or
 * non-"200" reply leads straight to the incomplete info prompt. Otherwise the head image and name
 * are shown. The prompt is also raised if height or weight is empty, or if weight is "0" or "0.0".
 * Only a complete profile is cached, followed by measurement setup and then the home data load.
 * The loading dialog is dismissed both on failure and on finish.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ImageLoader2;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    final BloodPressureHomeActivity activity;

    UserInfoResponseHandler(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.loadingDialog.dismiss();
    }

    public void onFinish() {
        // onFinish follows success or failure, so on the failure path dismiss runs twice; a second
        // call on a dialog that is not showing has no effect.
        super.onFinish();
        this.activity.loadingDialog.dismiss();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        UserInfoResponseEntity result = UserInfoResponseEntity.getInstance(content);
        if (result == null || !"200".equals(result.getStatus())) {
            this.activity.showIncompleteInfoPrompt();
            return;
        }
        // The image and name are filled before the completeness checks, so they still appear when
        // the prompt is shown.
        ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(this.activity.headImage, result.getData().getPicurl());
        this.activity.nameText.setText(result.getData().getName());
        if (result.getData().getHeight().equals("") || result.getData().getWeight().equals("")) {
            this.activity.showIncompleteInfoPrompt();
        } else if (result.getData().getWeight().equals("0.0") || result.getData().getWeight().equals("0")) {
            this.activity.showIncompleteInfoPrompt();
        } else {
            // The raw response text is cached rather than the parsed object. initMeasurement runs
            // before loadHomeData.
            CacheStore.getInstance(this.activity).setSmartUserInfo(content);
            this.activity.initMeasurement();
            this.activity.loadHomeData();
        }
    }
}
