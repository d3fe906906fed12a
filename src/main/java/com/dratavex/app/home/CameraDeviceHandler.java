/*
 * Handles the camera device list request for AddCameraDeviceListActivity. When the request starts
 * it shows the activity's shared loading dialog, and onFinish dismisses it again. On success the
 * JSON reply is parsed into a device response: code 200 hands the device data to the activity, and
 * code 401 shows a toast. A failed request shows an error toast from a string resource.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.CameraDeviceResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CameraDeviceHandler extends AsyncHttpResponseHandler {

	final AddCameraDeviceListActivity activity;

	CameraDeviceHandler(AddCameraDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The dialog is created on the first start and then kept on the activity for later
		// requests; onFinish dismisses it without a null check, so it must be set here.
		if (activity.dialog == null) {
			activity.dialog = new LoadingDialog(activity.activity);
		}
		activity.dialog.show();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity.activity,
				R.string.get_data_error);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		CameraDeviceResponseEntity entity = (CameraDeviceResponseEntity) JsonUtils
				.fromJson(content, CameraDeviceResponseEntity.class);
		// Any code other than 200 or 401 gives no visible response beyond the dialog closing.
		if (200 == entity.getCode()) {
			activity.showDevices(entity.getData());
		}
		if (401 == entity.getCode()) {
			ToastUtils.showToast(activity.activity,"目前还没有合作的摄像头品牌");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dialog.dismiss();
	}

}
