// Replacement for the pull-to-refresh library: a pull-to-refresh ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// The list's first row is the pull header's place, so item positions start at 1, as the app's
		// click listeners expect (they subtract 1).
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
