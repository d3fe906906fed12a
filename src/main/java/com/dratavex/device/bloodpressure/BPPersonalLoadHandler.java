/*
 * Fills a BPPersonalDataActivity's profile form from the server's user-info response. On status
 * "200" it loads the head picture, sets name, age, height and weight, and checks the matching
 * gender button. It also keeps waist and hip on the activity and the raw response in CacheStore.
 * The loading dialog is dismissed in onFinish as well as in onFailure.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ImageLoader2;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BPPersonalLoadHandler extends AsyncHttpResponseHandler {
    final BPPersonalDataActivity activity;

    BPPersonalLoadHandler(BPPersonalDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        UserInfoResponseEntity userInfoResponseEntity = UserInfoResponseEntity.getInstance(content);
        // A null parse result or a status other than "200" leaves the form untouched.
        if (null != userInfoResponseEntity) {
            boolean success = "200".equals(userInfoResponseEntity.getStatus());

            // Any exception while filling the form, such as from a null data object or sex, is
            // swallowed; fields set before it stay set and the cache write is skipped.
            try {
                if (success) {
                    ImageLoader2.getInstance(R.drawable.default_head_circle)
                            .displayImage(activity.headImageView, userInfoResponseEntity.getData().getPicurl());

                    activity.nameEditText.setText(userInfoResponseEntity.getData().getName());
                    activity.ageTextView.setText(userInfoResponseEntity.getData().getAge());
                    activity.heightTextView.setText(userInfoResponseEntity.getData().getHeight());
                    activity.weightTextView.setText(userInfoResponseEntity.getData().getWeight());
                    // A sex other than "男" or "女" leaves both buttons and sex unchanged; sex is
                    // set here directly rather than left to a change listener.
                    if (userInfoResponseEntity.getData().getSex().equals("男")) {
                        activity.maleRadioButton.setChecked(true);
                        activity.sex = "男";
                    } else if (userInfoResponseEntity.getData().getSex().equals("女")) {
                        activity.femaleRadioButton.setChecked(true);
                        activity.sex = "女";
                    }
                    activity.waist = userInfoResponseEntity.getData().getWaist();
                    activity.hip = userInfoResponseEntity.getData().getHip();
                    // Caches the whole raw response text, and only when every step above finished
                    // without an exception.
                    CacheStore.getInstance(activity).setSmartUserInfo(content);
                }
            } catch (Exception e) {

            }
        }
    }

}
