/*
 * Loads the list of repair types for WuyeUnrepairedActivity. The loading dialog is shown at start,
 * and loadingView and the dialog are hidden on failure and on finish. A reply with status "0" is
 * parsed as a RepairEntity, its type list is appended to repairTypes and the adapter is refreshed.
 * Any other reply shows a parse-error toast.
 */
package com.dratavex.app.home;

import android.view.View;
import android.widget.Toast;

import com.dratavex.app.home.entity.RepairEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取报修类型列表回调处理类
 * 
 */
class RepairTypeHandler2 extends AsyncHttpResponseHandler {
	final WuyeUnrepairedActivity activity;

	RepairTypeHandler2(WuyeUnrepairedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingView.setVisibility(View.GONE);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingView.setVisibility(View.GONE);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(content);
		RepairEntity repairEntity;
		if (entity != null && entity.getStatus().equals("0")) {
			repairEntity = JsonUtils.fromJson(content,
					RepairEntity.class);
			// The types are appended rather than replacing existing ones, so repairTypes must be
			// empty before the request to avoid repeated entries.
			activity.repairTypes.addAll(repairEntity.getTypelist());
			activity.repairAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.getApplicationContext(), "解析错误",
					Toast.LENGTH_SHORT).show();
		}
	}
}
