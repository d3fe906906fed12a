/*
 * Base adapter for lists whose rows contain a SwipeLayout. getView attaches one SingleOpenListener
 * to each row only when that row's view is first created, so recycled views never gather extra
 * listeners. Every listener shares this adapter's openedLayout field, so at most one row stays
 * open.
 */
package com.dratavex.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratavex.swipe.SwipeLayout;

/**
 * 条目可左滑的列表适配器：子类给出每行的 SwipeLayout id，创建行视图并绑定数据。
 * 同一时间只有一行保持打开，打开另一行时先关闭它。
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * Set when a row finishes opening and cleared when that same row closes; it is the only shared
	 * state between rows.
	 */
	private SwipeLayout openedLayout;

	/**
	 * 该行 SwipeLayout 的 id
	 */
	public abstract int getSwipeResId(int position);

	/**
	 * 创建该行的视图
	 */
	public abstract View newView(int position, ViewGroup parent);

	/**
	 * 把该行的数据填到视图上
	 */
	public abstract void bindView(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = newView(position, parent);
			// The swipe id is looked up with the position the view was first created for; if it is
			// not a SwipeLayout, that row gets no single-open behaviour.
			View swipe = view.findViewById(getSwipeResId(position));
			if (swipe instanceof SwipeLayout) {
				((SwipeLayout) swipe).addSwipeListener(new SingleOpenListener());
			}
		}
		// Runs for both new and recycled views, so bindView must reset everything the row shows.
		bindView(position, view);
		return view;
	}

	/**
	 * Closes the row that was open when another one starts opening.
	 */
	private class SingleOpenListener implements SwipeLayout.SwipeListener {

		@Override
		public void onStartOpen(SwipeLayout layout) {
			// Closing the other row here, at the start of opening, lets both animations run
			// together.
			if (openedLayout != null && openedLayout != layout) {
				openedLayout.close();
			}
		}

		@Override
		public void onOpened(SwipeLayout layout) {
			openedLayout = layout;
		}

		@Override
		public void onStartClose(SwipeLayout layout) {
		}

		@Override
		public void onClosed(SwipeLayout layout) {
			// The identity check stops a row closed by another row's opening from clearing the
			// field after the new row has already taken it.
			if (openedLayout == layout) {
				openedLayout = null;
			}
		}

		@Override
		public void onLayout(SwipeLayout layout, int left, int top) {
		}

		@Override
		public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
		}
	}
}
