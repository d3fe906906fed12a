/*
 * Records the message list's scroll position for DialogMessageHandler's older-page case. onScroll
 * stores the first visible position in pendingCount, and each time scrolling stops, the pixel top
 * of the first child goes to pendingIndex. Together they feed setSelectionFromTop after older rows
 * are inserted.
 */
package com.dratavex.app;

import android.view.ViewGroup;
import android.widget.AbsListView;

class DialogScrollListener implements AbsListView.OnScrollListener {
	final DialogActivity activity;

	DialogScrollListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ViewGroup firstVisibleLayout = (ViewGroup) activity.messageListView.getChildAt(0);
			// The offset is taken only when scrolling stops, so it reflects the last resting
			// position rather than a mid-fling one.
			activity.pendingIndex = firstVisibleLayout.getTop();// y偏移度
			activity.logger.debug("offsetY===" + activity.pendingIndex);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.pendingCount = firstVisibleItem;// 首个索引值
	}
}
