/*
 * List with a pull-down refresh header and a load-more trigger at the bottom. onTouchEvent
 * accumulates the downward pull while the first row is visible, resizes the header with it, and on
 * release starts a refresh if the pull passed the threshold. onScroll fires onLoadMore once the
 * user has scrolled to the last row. The refreshing and loading flags stay set until the caller's
 * stopRefresh or stopLoadMore, which blocks repeat triggers meanwhile.
 */
package com.dratavex.swipe.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉加载的列表。顶部有一个刷新头（占第 0 行），在顶部下拉超过一定距离后松手触发 onRefresh；
 * 滚动到最后一行时触发 onLoadMore。调用方处理完后分别调用 stopRefresh、stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新与加载的回调
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Pull distance, in pixels of finger travel, that triggers a refresh.
	 */
	private static final int REFRESH_DISTANCE = 120;

	private final TextView headerView;
	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private boolean userScrolled;
	/**
	 * Negative means no reference point yet; a move arriving without a prior down then uses its
	 * own position, giving a delta of 0.
	 */
	private float lastY = -1;
	/**
	 * Total downward travel in raw pixels since the last down; it resets on every down and on
	 * release.
	 */
	private int pullDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		setHeaderHeight(0);
		// Not selectable, so tapping the header triggers no item click.
		addHeaderView(headerView, null, false);
		// The list's one scroll listener is this class; setting another through
		// setOnScrollListener would replace it and stop load-more.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// The header is collapsed at once so a disabled refresh leaves no header visible.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void stopRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * 加载结束，可以再次触发加载
	 */
	public void stopLoadMore() {
		loading = false;
	}

	private void setHeaderHeight(int height) {
		// Half of the height goes to each side, so a height of 100 gives 50 pixels of padding
		// above and below the text.
		headerView.setPadding(0, height / 2, 0, height / 2);
		headerView.setVisibility(height > 0 ? VISIBLE : GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once a pull has begun, upward moves are also counted, so the user can push the
			// header back up.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (pullDistance > 0 || deltaY > 0)) {
				// Example: a 200 pixel downward drag passes the 120 threshold, switches to the
				// release text and sets height 100; dragging back up stops at 0.
				pullDistance = Math.max(0, pullDistance + (int) deltaY);
				headerView.setText(pullDistance > REFRESH_DISTANCE ? "松开刷新" : "下拉刷新");
				setHeaderHeight(pullDistance / 2);
			}
			break;
		// Up, cancel and any other action end the pull.
		default:
			lastY = -1;
			// The header stays expanded while refreshing and is collapsed only by stopRefresh.
			if (pullDistance > REFRESH_DISTANCE && !refreshing) {
				refreshing = true;
				headerView.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			pullDistance = 0;
			break;
		}
		// The list still receives every event, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			userScrolled = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user loads more, not the first layout of a short list.
		if (userScrolled && pullLoadEnable && !loading && !refreshing && listener != null && totalItemCount > getHeaderViewsCount()
				+ getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			// Reset so the next load needs a new user scroll, not just a relayout after new rows
			// are added.
			userScrolled = false;
			listener.onLoadMore();
		}
	}
}
