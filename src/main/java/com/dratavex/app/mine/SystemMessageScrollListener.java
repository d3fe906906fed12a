/*
 * Loads the next page of system messages when scrolling stops at the end of the list.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滚动
 */
class SystemMessageScrollListener implements OnScrollListener {

	final SystemmessageActivity activity;

	SystemMessageScrollListener(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 下滑到底部多加数据
		if (scrollState == SCROLL_STATE_IDLE) {
			// The check passes only when the last visible position equals count minus one. The
			// footer progress is then shown, which SystemMessageListResponseHandler reads as a
			// next-page load. hasMore is cleared so no dialog appears, and page advances by one
			// before loading.
			if (activity.listView.getLastVisiblePosition() == view.getCount() - 1) {
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.hasMore = false;
				activity.page = activity.page + 1;
				activity.loadMessages();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
