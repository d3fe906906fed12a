/*
 * Handles the reply to deleting one system message. On status "0", local messages whose id equals
 * the deleted entity's id are removed and the adapter is redrawn. Afterwards the clear button is
 * shown or hidden to match whether messages remain. onFinish and onFailure both hide the footer
 * progress, end a running pull-to-refresh and dismiss the loading dialog when hasMore is set.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.mine.entity.SystemMessageEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 删除消息
 */
class SystemMessageDeleteResponseHandler extends AsyncHttpResponseHandler {

	final SystemmessageActivity activity;

	final SystemMessageEntity entity;

	SystemMessageDeleteResponseHandler(SystemmessageActivity activity, SystemMessageEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading dialog is used only while hasMore is true. Refresh and scroll loads set
		// hasMore to false, so those requests show no dialog.
		if (activity.hasMore) {
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(activity.activity);
			}
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity response = MessageResponseEntity.getInstance(content);
		if (response != null && "0".equals(response.getStatus())) {
			if (activity.messages != null) {
				// Matching is by id rather than object identity, so a reloaded copy of the same
				// message is still found.
				for (int j = 0; j < activity.messages.size(); j++) {
					if (activity.messages.get(j).getId().equals(entity.getId())) {
						activity.messages.remove(j);
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			ToastUtil.showToast(activity.activity, "删除成功");
		} else {
			ToastUtil.showToast(activity.activity, "删除失败");
		}
		// This visibility check runs after both the success and the failure branch.
		if (activity.messages.size() == 0) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.footerProgress.setVisibility(View.GONE);
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
		// The dismiss is gated on hasMore just like the show in onStart, so the two stay paired.
		if (activity.hasMore) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
		activity.footerProgress.setVisibility(View.GONE);
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
		if (activity.hasMore) {
			activity.loadingDialog.dismiss();
		}
	}
}
