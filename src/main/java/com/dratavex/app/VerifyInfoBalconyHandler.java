/*
 * Async HTTP callback that loads the balcony list. onStart shows the progress dialog. A parsed
 * response with status "0" passes its list to populateBalconies. A different status, or a response
 * that cannot be parsed, shows the get_data_error toast. The dialog is dismissed in both onFailure
 * and onFinish.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.BalconyRoomResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerifyInfoBalconyHandler extends AsyncHttpResponseHandler {
	final VerifyInfoActivity activity;

	VerifyInfoBalconyHandler(VerifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		BalconyRoomResponseEntity responseEntity = BalconyRoomResponseEntity
				.getInstance(content);
		// A null entity means the response could not be turned into a BalconyRoomResponseEntity.
		if (null != responseEntity) {
			if ("0".equals(responseEntity.getStatus())) {
				activity.populateBalconies(responseEntity
						.getList());
			} else {
				ToastUtils.showToast(activity.context, R.string.get_data_error);
			}
		} else {
			ToastUtils.showToast(activity.context, R.string.get_data_error);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}
}
