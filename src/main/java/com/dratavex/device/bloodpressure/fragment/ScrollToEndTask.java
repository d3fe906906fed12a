/*
 * Selects list position items.size() + 1, using the size of the batch it was built with rather
 * than the whole list.
 */
package com.dratavex.device.bloodpressure.fragment;

import java.util.ArrayList;

class ScrollToEndTask implements Runnable {
	final TabListFragment fragment;
	final ArrayList items;

	ScrollToEndTask(TabListFragment fragment, ArrayList list) {
		this.fragment = fragment;
		this.items = list;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(items.size() + 1);
	}
}
