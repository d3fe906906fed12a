/*
 * Recomputes both arrows from the first child's width on every scroll change, and once when the
 * views are bound. Until bindNavViews is called, no arrow is shown or hidden.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontally scrolling tab bar whose arrows tell where more tabs hide: the left arrow shows
 * when the bar is scrolled away from its start, the right one while its end is still out of view.
 * Either arrow may be null.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View navLayout;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * navLayout is the bar around this view; the arrows are shown or hidden from now on as the tabs
	 * scroll.
	 */
	public void bindNavViews(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.navLayout = navLayout;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.activity = activity;
		updateArrows(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows(l);
	}

	private void updateArrows(int scrollX) {
		// Skipped before binding, while there are no tabs yet, or once the screen is finishing.
		if (navLayout == null || getChildCount() == 0 || (activity != null && activity.isFinishing())) {
			return;
		}
		// how far the tabs reach past the visible part
		int hidden = getChildAt(0).getWidth() - getWidth();
		setVisible(leftArrow, hidden > 0 && scrollX > 0);
		setVisible(rightArrow, hidden > 0 && scrollX < hidden);
	}

	private static void setVisible(ImageView arrow, boolean visible) {
		if (arrow != null) {
			arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
