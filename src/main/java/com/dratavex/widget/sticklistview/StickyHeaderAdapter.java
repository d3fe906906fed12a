/*
 * StickyListHeadersListView reads this contract while drawing: the header id of the first visible
 * position picks the section, and getHeaderView builds or rebinds that section's view.
 */
package com.dratavex.widget.sticklistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter whose items fall into sections, each with a header view.
 */
public interface StickyHeaderAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup container);

	/** Items with the same id share a section. */
	long getHeaderId(int position);
}
