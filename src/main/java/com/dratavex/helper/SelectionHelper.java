/*
 * Keeps the selected flag on each view in step with one list of selected views, so every later
 * toggle or clear can undo exactly the views that were marked.
 */
package com.dratavex.helper;

import android.view.View;

import java.util.ArrayList;

/**
 * 记录列表中处于选中状态的条目视图（View.setSelected），用于编辑模式
 */
public class SelectionHelper {
	private final ArrayList<View> selectedViews = new ArrayList<View>();

	public void select(View view) {
		view.setSelected(true);
		// Without this check, selecting the same view twice would add it twice, and a later single
		// remove would leave one copy behind.
		if (!selectedViews.contains(view)) {
			selectedViews.add(view);
		}
	}

	public void toggle(View view) {
		if (selectedViews.contains(view)) {
			// Going through removeItemView clears the flag as well as the list entry, so a
			// toggled-off view never stays highlighted.
			removeItemView(view);
		} else {
			select(view);
		}
	}

	/**
	 * 条目被删除或取消选中时调用
	 */
	public void removeItemView(View view) {
		view.setSelected(false);
		selectedViews.remove(view);
	}

	public void clear() {
		for (View view : selectedViews) {
			view.setSelected(false);
		}
		selectedViews.clear();
	}
}
