/*
 * Handles the user-info reply for PersonalDataActivity. It writes server values straight into the
 * activity's views and fields, and caches the raw result only when the status is "200". Both
 * onFailure and onFinish dismiss the activity's loading dialog.
 */
package com.dratavex.device.yunchen;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ImageLoader2;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {

	UserInfoResponseHandler(PersonalDataActivity personalDataActivity) {
		super();
		this.activity = personalDataActivity;
	}

	private final PersonalDataActivity activity;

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
	public void onSuccess(String result) {
		super.onSuccess(result);
		UserInfoResponseEntity response = UserInfoResponseEntity.getInstance(result);
		if (response != null) {
			// Only status "200" counts as success; any other status, or a parse that returns null,
			// leaves the form as it was.
			boolean isSuccess = "200".equals(response.getStatus());
			// Any exception while filling, such as a missing data object or sex value, is
			// swallowed. Fields already set keep their new values, and the cache write is skipped.
			try {
				if (isSuccess) {
					ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(
							activity.headImageView, response.getData().getPicurl());
					activity.nameEditText.setText(response.getData().getName());
					activity.ageTextView.setText(response.getData().getAge());
					activity.heightTextView.setText(response.getData().getHeight());
					activity.waistlineText.setText(response.getData().getWaist());
					activity.hiplineText.setText(response.getData().getHip());
					// A sex value other than "男" or "女" leaves both radio buttons and activity.sex
					// unchanged.
					if (response.getData().getSex().equals("男")) {
						activity.maleRadioButton.setChecked(true);
						activity.sex = "男";
					} else if (response.getData().getSex().equals("女")) {
						activity.femaleRadioButton.setChecked(true);
						activity.sex = "女";
					}
					activity.weight = response.getData().getWeight();
					CacheStore.getInstance(activity).setSmartUserInfo(result);
				}
			} catch (Exception e) {
			}

		}
	}

}
