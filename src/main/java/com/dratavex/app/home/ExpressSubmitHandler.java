/*
 * Handles submission of the express collection form. The loading dialog shows on start and is
 * dismissed on finish. A parsed reply with status "200" opens ExpressCollectionActivity, shows a
 * toast saying the form is waiting for confirmation, and finishes this screen. A non-200 reply or
 * a request failure shows a submit-failed toast instead.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ExpressSubmitHandler extends AsyncHttpResponseHandler {

	ExpressSubmitHandler(ExpressCollectionRecordActivity activity) {
		this.activity=activity;
	}

	final ExpressCollectionRecordActivity activity;

	@Override
	public void onStart() {
		super.onStart();
		if(activity.loadingDialog!=null)
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Requires loadingDialog to be non-null by the time the request finishes.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(content);
		if (entity != null&&entity.getStatus().equals("200")) {
			Intent intent = new Intent(activity.getApplicationContext(),ExpressCollectionActivity.class);
			activity.startActivity(intent);
			ToastUtils.showToast(activity.getApplicationContext(), "提交成功，等待物业确认");
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"提交申请失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Toast.makeText(activity.getApplicationContext(),
				"提交申请失败！", Toast.LENGTH_SHORT).show();
	}
}
