/*
 * Drives the clear-all request for the system message screen. The shared loading dialog is created
 * if needed and shown on start. On status "0" the local list is emptied, the adapter redrawn and
 * the clear button hidden; otherwise a failure toast appears. Both onFailure and onFinish dismiss
 * the dialog and end any pull-to-refresh.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 清空消息
 */
class SystemMessageClearResponseHandler extends AsyncHttpResponseHandler {

	final SystemmessageActivity activity;

	SystemMessageClearResponseHandler(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// loadingDialog is shared with the list and delete handlers, which also create it lazily,
		// so a new one is made here only when none exists yet.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity.activity);
		}
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity messageResponseEntity = JsonUtils.fromJson(content, MessageResponseEntity.class);
		// Messages are cleared locally only after the server reports status "0", so a failed clear
		// leaves the list as it was.
		if ("0".equals(messageResponseEntity.getStatus())) {
			// 成功清空
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
			ToastUtil.showToast(activity.activity, "成功清空");
			activity.clearButton.setVisibility(View.GONE);
		} else {
			ToastUtil.showToast(activity.activity, "清空失败");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The isShowing check lets this run safely after onFailure has already dismissed the
		// dialog.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.refreshListView.onRefreshComplete();
	}
}
