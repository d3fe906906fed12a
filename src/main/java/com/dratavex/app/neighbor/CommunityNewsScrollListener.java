/*
 * Watches scrolling on the community news list. It saves the list position and loads the next page
 * when the user stops at the bottom.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

// 小区资讯Activity-ListView监听事件
class CommunityNewsScrollListener implements AbsListView.OnScrollListener {

	final CommunityNewsActivity activity;

	CommunityNewsScrollListener(CommunityNewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The work runs only when scrolling comes to rest, not on every frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 保存listView位置
			ViewGroup firstView = (ViewGroup) activity.listView.getChildAt(0);
			if (firstView != null) {
				// The top of the first child is saved as a pixel offset, so that the exact scroll
				// position can be restored later.
				activity.savedOffset = firstView.getTop();
			}

			int lastVisibleIndex = view.getLastVisiblePosition();
			// A load starts only if the last item is visible, no pull-refresh is running and the
			// footer spinner is hidden. For example, with 20 items, position 19 must be visible.
			// The visible footer keeps repeat idle events from loading twice.
			if (lastVisibleIndex == view.getCount() - 1
					&& !activity.refreshView.isRefreshing() && activity.footerProgress.getVisibility() == View.GONE) {
				// 判断是否需要滑动刷新
				// 加载列表尾
				activity.footerProgress.setVisibility(View.VISIBLE);
				// 开始加载新闻
				activity.loadNews();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Copies the callback's scroll values into activity fields on every scroll event.
		// savedIndex holds the first visible position.
		activity.totalCount = visibleItemCount;
		activity.lastVisibleItem = totalItemCount;
		activity.savedIndex = firstVisibleItem;
	}

}
