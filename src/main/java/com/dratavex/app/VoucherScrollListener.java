/*
 * Records where the VoucherActivity list is scrolled. onScroll stores the index of the first
 * visible item in savedPosition, and onScrollStateChanged stores the first child's top pixel
 * offset in savedOffset. Together the two values locate the exact scroll position.
 */
package com.dratavex.app;

import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherScrollListener implements AbsListView.OnScrollListener {
	final VoucherActivity activity;

	VoucherScrollListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 保存ListView第一个显示的View
		ViewGroup itemView = (ViewGroup) activity.listView.getChildAt(0);
		// getChildAt(0) is null while the list has no children; the previous offset is kept in
		// that case.
		if (itemView != null) {
			activity.savedOffset = itemView.getTop();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 保存ListView第一个显示的Item位置
		activity.savedPosition = firstVisibleItem;
	}
}
