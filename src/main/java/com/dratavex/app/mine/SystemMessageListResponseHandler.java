/*
 * Handles each page of system messages requested by the activity's loadMessages. The list in the
 * reply is appended to messages, and the footer progress tells the two kinds of load apart. GONE
 * means a first load or a refresh; VISIBLE means a next page started by
 * SystemMessageScrollListener. totalCount holds the size after the last shown load, so a page that
 * adds nothing is reported as the end.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.mine.entity.SystemMessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 加载数据
 */
class SystemMessageListResponseHandler extends AsyncHttpResponseHandler {

	final SystemmessageActivity activity;

	SystemMessageListResponseHandler(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog appears only while hasMore is true, matching the dismiss calls in onFinish
		// and onFailure.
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
		SystemMessageResponseEntity entity = SystemMessageResponseEntity.getInstance(content);
		if (entity == null) {
			ToastUtil.showToast(activity.activity, R.string.get_data_failure);
		} else {
			// Items are appended before the status is checked. A reply whose status is not "0"
			// still adds any list it carries, but the adapter is not told.
			activity.pageItems = entity.getList();
			if (activity.pageItems != null) {
				activity.messages.addAll(activity.pageItems);

			}
			if (!"0".equals(entity.getStatus())) {
				if (activity.footerProgress.getVisibility() == View.GONE) {
					ToastUtil.showToast(activity.activity, "暂无最新消息");
				} else {
					ToastUtil.showToast(activity.activity, "没有更多数据了");
				}
			} else {
				// A first load or refresh takes the new size as totalCount and redraws.
				if (activity.footerProgress.getVisibility() == View.GONE) {
					activity.totalCount = activity.messages.size();
					activity.adapter.notifyDataSetChanged();
				} else {
					// For a next page, an unchanged size means nothing new came back. With
					// totalCount 20 and an empty page the size stays 20, so the end toast shows
					// and the early return leaves the clear button as it was. A page of 10 raises
					// the size to 30 and triggers a redraw.
					if (activity.totalCount == activity.messages.size()) {
						ToastUtil.showToast(activity.activity, "没有更多数据了");
						return;
					}
					activity.adapter.notifyDataSetChanged();
					activity.totalCount = activity.messages.size();
				}
			}
			if (activity.messages.size() == 0) {
				activity.clearButton.setVisibility(View.GONE);
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The footer is hidden after every load, which is why a later refresh arrives with it GONE
		// and takes the first-load branch.
		activity.footerProgress.setVisibility(View.GONE);
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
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
