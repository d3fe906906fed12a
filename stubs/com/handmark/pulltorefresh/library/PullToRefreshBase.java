// Replacement for the pull-to-refresh library: a vertical layout of header, scrolling view and footer;
// dragging down at the top (or up at the bottom) past a threshold and letting go calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		/** Older name of PULL_FROM_START. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int releaseDistance;
	/**
	 * Layout attributes such as ptrMode are not read, so every view starts pulling from the top
	 * until setMode; the library takes the mode from its attributes.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentDirection = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private boolean scrollingWhileRefreshing;
	private boolean pulling;
	private float downY;
	private OnRefreshListener<T> refreshListener;
	private OnPullEventListener<T> pullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The inner view is made from the same attributes: the padding is its own, the id and visibility are this view's.
		setPadding(0, 0, 0, 0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children declared inside this view in a layout go into the inner view (the content of a scroll view). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	/** Adds a view of this layout's own (not into the inner view). */
	final void addOwnView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		pullEventListener = listener;
	}

	/** Whether a fling past the edge shows the header; pulls here start only by dragging, so this changes nothing. */
	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	/** Whether the inner view can be scrolled (and touched) while refreshing; off by default. */
	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshing = enabled;
	}

	public void setDisableScrollingWhileRefreshing(boolean disable) {
		scrollingWhileRefreshing = !disable;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (includeStart && includeEnd) {
			return new LoadingLayoutProxy(header, footer);
		}
		return includeStart ? new LoadingLayoutProxy(header)
				: includeEnd ? new LoadingLayoutProxy(footer) : new LoadingLayoutProxy();
	}

	/** Sets the pulling text of both header and footer. */
	public void setPullLabel(CharSequence label) {
		getLoadingLayoutProxy().setPullLabel(label);
	}

	/** Sets the let-go text of both header and footer. */
	public void setReleaseLabel(CharSequence label) {
		getLoadingLayoutProxy().setReleaseLabel(label);
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * Shows the header (or the footer when only the end may be pulled) as refreshing and calls the
	 * refresh listener, unless already refreshing. There is no scrolling animation, so doScroll changes nothing.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (isRefreshing()) {
			return;
		}
		pulling = false;
		currentDirection = !mode.showsStart() && mode.showsEnd() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		startRefreshing();
	}

	/** Ends the refreshing state and hides the header and footer. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			// The header goes back at once; the library animates it back.
			setState(State.RESET, 0);
		}
	}

	private void startRefreshing() {
		setState(State.REFRESHING, LayoutParams.WRAP_CONTENT);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void setState(State newState, int height) {
		LoadingLayout shown = currentDirection == Mode.PULL_FROM_END ? footer : header;
		LoadingLayout other = shown == header ? footer : header;
		other.show(State.RESET);
		ViewGroup.LayoutParams lp = shown.getLayoutParams();
		int h = newState == State.RESET ? LayoutParams.WRAP_CONTENT : height;
		if (lp.height != h) {
			lp.height = h;
			shown.setLayoutParams(lp);
		}
		boolean changed = newState != state;
		state = newState;
		shown.show(newState);
		if (changed && pullEventListener != null) {
			pullEventListener.onPullEvent(this, newState, currentDirection);
		}
	}

	private boolean blocksTouches() {
		return isRefreshing() && !scrollingWhileRefreshing;
	}

	/** Starts a pull when the finger has moved past the slop towards an end the inner view cannot scroll past. */
	private void maybeStartPull(float dy) {
		if (pulling || isRefreshing()) {
			return;
		}
		if (dy > touchSlop && mode.showsStart() && !refreshableView.canScrollVertically(-1)) {
			currentDirection = Mode.PULL_FROM_START;
		} else if (dy < -touchSlop && mode.showsEnd() && !refreshableView.canScrollVertically(1)) {
			currentDirection = Mode.PULL_FROM_END;
		} else {
			return;
		}
		pulling = true;
		downY += dy > 0 ? touchSlop : -touchSlop;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void pullTo(float dy) {
		// Half the finger's travel past the slop becomes the header's height: at density 1, 120 px
		// gives 60, reaching releaseDistance and RELEASE_TO_REFRESH; the library scrolls the whole
		// layout rather than resizing the header.
		int distance = (int) Math.max(0, (currentDirection == Mode.PULL_FROM_START ? dy : -dy) / 2);
		setState(distance >= releaseDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, distance);
	}

	private void endPull(boolean release) {
		pulling = false;
		if (release && state == State.RELEASE_TO_REFRESH) {
			startRefreshing();
		} else if (!isRefreshing()) {
			setState(State.RESET, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (blocksTouches()) {
			return true;
		}
		if (mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			maybeStartPull(ev.getY() - downY);
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (blocksTouches()) {
			return true;
		}
		if (mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			maybeStartPull(ev.getY() - downY);
			if (pulling) {
				pullTo(ev.getY() - downY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				endPull(ev.getActionMasked() == MotionEvent.ACTION_UP);
			}
			return true;
		default:
			return pulling;
		}
	}
}
