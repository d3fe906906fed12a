/*
 * Processes the user profile reply for the home screen and decides the next step. A status-200
 * profile with height, weight, waist and hip all filled in shows the avatar and name, caches the
 * raw reply and schedules discovery. A gap in the profile, a non-200 status or an unparseable
 * reply shows the personal data dialog instead. The parsed profile stays on the activity, and
 * GattEventReceiver checks it again before parsing readings.
 */
package com.dratavex.device.yunchen;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ImageLoader2;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoResponseHandler2 extends AsyncHttpResponseHandler {
    final YunChenHomeActivity activity;

    UserInfoResponseHandler2(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The field is assigned even when parsing gives null or the status is not 200, replacing
        // any earlier profile.
        this.activity.userInfo = UserInfoResponseEntity.getInstance(content);
        if ((this.activity.userInfo != null) && ("200".equals(this.activity.userInfo.getStatus()))) {
            // Empty height or weight means the profile is incomplete, so showPersonalDataDialog is called
            // instead.
            if ((!this.activity.userInfo.getData().getHeight().equals("")) && (!this.activity.userInfo.getData().getWeight().equals(""))) {
                ImageLoader2.getInstance(R.drawable.default_head_circle).display(this.activity.avatarView, this.activity.userInfo.getData().getPicurl());
                this.activity.nameView.setText(this.activity.userInfo.getData().getName());
                // A waist or hip of "0" or "0.0" counts as missing. Avatar and name are already
                // shown at this point, but nothing is cached and discovery is not scheduled.
                if ((this.activity.userInfo.getData().getWaist().equals("0.0")) || (this.activity.userInfo.getData().getWaist().equals("0")) || (this.activity.userInfo.getData().getHip().equals("0.0")) || (this.activity.userInfo.getData().getHip().equals("0"))) {
                    this.activity.showPersonalDataDialog();
                    return;
                }
                CacheStore.getInstance(this.activity).setSmartUserInfo(content);
                this.activity.scheduleDiscovery();
                return;
            }
            this.activity.showPersonalDataDialog();
            return;
        }
        this.activity.showPersonalDataDialog();
    }
}
