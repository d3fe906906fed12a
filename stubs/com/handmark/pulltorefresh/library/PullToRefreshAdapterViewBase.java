// Replacement for the pull-to-refresh library: what the list and grid versions pass on to their inner view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private View addedEmptyView;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/** The inner view shows this view instead of itself while its adapter is empty; a view without a parent is put in its place. */
	public final void setEmptyView(View emptyView) {
		if (addedEmptyView != null) {
			removeView(addedEmptyView);
			addedEmptyView = null;
		}
		if (emptyView != null && emptyView.getParent() == null) {
			addedEmptyView = emptyView;
			// Put just after the inner view with weight 1, so it fills the space the list leaves
			// when the list hides itself; the library stacks it over the list in a frame instead.
			addOwnView(emptyView, indexOfChild(getRefreshableView()) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		getRefreshableView().setEmptyView(emptyView);
	}
}
