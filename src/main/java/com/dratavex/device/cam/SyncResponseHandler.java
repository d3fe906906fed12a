/*
 * Handles the server reply after a device is added from AddDeviceActivity. The reply JSON is read
 * into DeviceSetting. Mode 200 shows a success toast, returns savedState to the caller with
 * RESULT_OK and finishes. Mode 401 shows a sync-failure toast and keeps the activity open, and any
 * other mode finishes without setting a result. A transport failure only shows the sync-failure
 * toast.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SyncResponseHandler extends AsyncHttpResponseHandler {

	SyncResponseHandler(final AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(this.activity.self, "同步到服务器数据失败");
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AddDeviceActivity.DeviceSetting setting = (AddDeviceActivity.DeviceSetting) JsonUtils.fromJson(content, AddDeviceActivity.DeviceSetting.class);
		//插入成功
		if(200 == setting.getMode()) {
			Toast.makeText(activity.self, activity.getText(R.string.tips_add_camera_ok).toString(), Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtras(activity.savedState);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}else if(401 == setting.getMode()){
			ToastUtils.showToast(activity.self, "同步到服务器数据失败");
		}else{
			activity.finish();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	final AddDeviceActivity activity;
}
