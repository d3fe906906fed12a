package com.dratavex.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * BaseListAdapter under the short method names a(...) that some adapters implement.
 */
public abstract class b extends BaseListAdapter {

	/**
	 * 该行 SwipeLayout 的 id
	 */
	public abstract int a(int position);

	/**
	 * 创建该行的视图
	 */
	public abstract View a(int position, ViewGroup parent);

	/**
	 * 绑定该行的数据
	 */
	public abstract void a(int position, View convertView);

	@Override
	public int getSwipeResId(int position) {
		return a(position);
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		return a(position, parent);
	}

	@Override
	public void bindView(int position, View convertView) {
		a(position, convertView);
	}
}
