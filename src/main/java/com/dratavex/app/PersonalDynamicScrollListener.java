/*
 * Pages PersonalDynamicActivity's list. When scrolling stops with the last row visible and no
 * pull-to-refresh running, it shows the footer spinner and loads the next batch. It also records
 * the first child's top offset into totalCount and the first visible position into pageSize.
 */
package com.dratavex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * @ClassName: PersonalDynamicScrollListener
 * @Description: 分页
 */
class PersonalDynamicScrollListener implements AbsListView.OnScrollListener {
	final PersonalDynamicActivity activity;

	PersonalDynamicScrollListener(PersonalDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
				// Child 0 is the first visible row; it is null when the list has no children, so
				// totalCount is left unchanged.
				ViewGroup group = (ViewGroup) activity.listView.getChildAt(0);
				if (group != null) {
					activity.totalCount = group.getTop();
				}
				// For example, with 20 items the last visible position must be 19, and the
				// isRefreshing check keeps a page load from starting alongside a pull refresh.
				if (listView.getLastVisiblePosition() == listView.getCount() - 1 && !activity.refreshList.isRefreshing()) {
					activity.footerProgress.setVisibility(View.VISIBLE);
					activity.loadDynamicList();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is set from the first visible position on every scroll callback.
		activity.pageSize = firstVisibleItem;
	}
}
