/*
 * Sets a ListView's height to fit all its rows at a fixed row height.
 */
package com.dratavex.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌在滚动布局里的列表按条目数显示完整高度
 */
public class ListViewHelper {
	private final Context context;

	public ListViewHelper(Context context) {
		this.context = context;
	}

	/**
	 * 列表高度 = 条目数 × 每条高度（dp）+ 分隔线
	 */
	public void setListViewHeight(ListView listView, int itemHeightDp) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int itemHeight = NumberUtils.dpToPx(context, itemHeightDp);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// A list without layout params gets new full-width ones.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Five rows of 96 px with a 1 px divider give 5×96 + 4×1 = 484. Zero rows give 0, since
		// max keeps the divider count from going negative.
		params.height = itemHeight * count + listView.getDividerHeight() * Math.max(0, count - 1);
		listView.setLayoutParams(params);
	}
}
