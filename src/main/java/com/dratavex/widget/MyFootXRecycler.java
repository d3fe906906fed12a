/*
 * setAdapter wraps the app's adapter in WrapAdapter, which adds one footer row holding the shared
 * LoadingMoreFooter, and registers dataObserver on the app's adapter. When scrolling comes to
 * rest, onScrollStateChanged finds the last visible position. Once that reaches the last app item
 * or the footer, it sets loadingData, shows the loading state and calls onLoadMore. loadingData
 * blocks more requests until loadMoreComplete or setIsnomore clears it, and noMore blocks them
 * until it is set false.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.widget.loadingmorefooter.LoadingMoreFooter;

/**
 * RecyclerView with a loading footer: when the list comes to rest at its last item, the callback
 * is asked for more, until loadMoreComplete(); setIsnomore(true) shows that nothing more comes.
 */
public class MyFootXRecycler extends RecyclerView {

	/**
	 * A value far from ordinary view types, so the footer's type does not clash; the app's adapter
	 * must never use it.
	 */
	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

	public interface LoadMoreCallback {
		void onLoadMore();
	}

	/** Tells which adapter positions take a whole grid row. */
	public interface FullSpanChecker {
		boolean isFullSpan(int position);
	}

	WrapAdapter wrapAdapter;
	private Adapter innerAdapter;
	/**
	 * setAdapter registers this observer on the current app adapter and unregisters it from the
	 * previous one, so it watches at most one adapter.
	 */
	private final AdapterDataObserver dataObserver = new FootDataObserver(this);
	private LoadingMoreFooter footerView;
	private LoadMoreCallback loadingListener;
	private boolean loadingMoreEnabled = true;
	private boolean loadingData;
	private boolean noMore;

	public MyFootXRecycler(Context context) {
		super(context);
		init(context);
	}

	public MyFootXRecycler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = new LoadingMoreFooter(context);
		footerView.setVisibility(GONE);
	}

	public View getFooterView() {
		return footerView;
	}

	public void setLoadingListener(LoadMoreCallback listener) {
		this.loadingListener = listener;
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		this.loadingMoreEnabled = enabled;
		if (!enabled) {
			footerView.setVisibility(GONE);
		}
	}

	public void setIsnomore(boolean noMore) {
		this.noMore = noMore;
		// Clearing loadingData here as well means a caller that only reports the end of the data
		// need not also call loadMoreComplete.
		loadingData = false;
		footerView.setState(noMore ? LoadingMoreFooter.STATE_NO_DATA : LoadingMoreFooter.STATE_LOAD_MORE);
	}

	public void loadMoreComplete() {
		loadingData = false;
		footerView.setState(noMore ? LoadingMoreFooter.STATE_NO_DATA : LoadingMoreFooter.STATE_LOAD_MORE);
	}

	public void loadComplete() {
		loadMoreComplete();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (innerAdapter != null) {
			innerAdapter.unregisterAdapterDataObserver(dataObserver);
		}
		innerAdapter = adapter;
		wrapAdapter = adapter == null ? null : new WrapAdapter();
		// Setting the adapter attaches WrapAdapter. Its onAttachedToRecyclerView fits the footer
		// to a GridLayoutManager only if one is already set, so set the layout manager before the
		// adapter.
		super.setAdapter(wrapAdapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData
				|| noMore || wrapAdapter == null) {
			return;
		}
		LayoutManager layoutManager = getLayoutManager();
		int lastVisible = -1;
		// GridLayoutManager extends LinearLayoutManager and takes this branch; for any other
		// layout manager lastVisible stays -1.
		if (layoutManager instanceof LinearLayoutManager) {
			lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			// Staggered layouts report one last position per span, and the largest one counts.
			int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
			for (int position : last) {
				lastVisible = Math.max(lastVisible, position);
			}
		}
		// The last app item sits at count minus 2: with 20 app items the count is 21, so a request
		// starts once position 19 or the footer shows. With an empty app adapter the count is 1,
		// so the test passes whenever any child is laid out, even when lastVisible stays -1.
		if (layoutManager != null && layoutManager.getChildCount() > 0
				&& lastVisible >= wrapAdapter.getItemCount() - 2) {
			loadingData = true;
			footerView.setState(LoadingMoreFooter.STATE_LOADING);
			loadingListener.onLoadMore();
		}
	}

	/** The app's adapter followed by the footer row. */
	class WrapAdapter extends Adapter<ViewHolder> implements FullSpanChecker {

		@Override
		public boolean isFullSpan(int position) {
			// The footer is always the last position, so the positions before it are the app
			// adapter's positions unchanged.
			return position == getItemCount() - 1;
		}

		@Override
		public int getItemCount() {
			return innerAdapter.getItemCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return isFullSpan(position) ? TYPE_FOOTER : innerAdapter.getItemViewType(position);
		}

		@Override
		public long getItemId(int position) {
			return isFullSpan(position) ? NO_ID : innerAdapter.getItemId(position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_FOOTER) {
				// The one footer view serves every footer holder, and a view can have only one
				// parent, so it is first detached from any earlier parent.
				if (footerView.getParent() != null) {
					((ViewGroup) footerView.getParent()).removeView(footerView);
				}
				// ViewHolder is abstract, hence the empty anonymous subclass.
				return new ViewHolder(footerView) {
				};
			}
			return innerAdapter.onCreateViewHolder(parent, viewType);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Positions below the footer bind through the app adapter. For the footer only its
			// layout params change: they are marked full span when a StaggeredGridLayoutManager
			// gave them.
			if (!isFullSpan(position)) {
				innerAdapter.onBindViewHolder(holder, position);
			} else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
				((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
			}
		}

		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof GridLayoutManager) {
				GridLayoutManager grid = (GridLayoutManager) manager;
				// FullSpanSizeLookup is given this wrapper, whose isFullSpan marks only the
				// footer, together with the grid.
				grid.setSpanSizeLookup(new FullSpanSizeLookup(this, grid));
			}
			innerAdapter.onAttachedToRecyclerView(recyclerView);
		}
	}
}
