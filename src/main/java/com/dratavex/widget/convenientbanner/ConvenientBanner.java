/*
 * Holds a ViewPager that fills the frame and a row of dots along its bottom. setPages builds the
 * adapter and one dot per item, onPageSelected moves the highlighted dot, and turnTask advances
 * the page every interval through the main-thread handler. The turning flag and the single pending
 * turnTask are the shared state: startTurning and touch releases post the task, while a touch
 * down, stopTurning and detaching remove it.
 */
package com.dratavex.widget.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.widget.convenientbanner.adapter.CBViewPagerAdapter;
import com.dratavex.widget.convenientbanner.holder.HolderCreator;
import com.dratavex.widget.convenientbanner.listener.BannerClickListener;

import java.util.List;

/**
 * Banner of pictures that turns to the next page every interval (pausing while touched) with a
 * row of dots for the pages; a tap on a page goes to the BannerClickListener.
 */
public class ConvenientBanner<T> extends FrameLayout {

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	/**
	 * Tied to the main looper, so turnTask always runs on the UI thread, where the pager may be
	 * changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CBViewPagerAdapter<T> adapter;
	private BannerClickListener clickListener;
	private long interval;
	private boolean turning;
	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			// The task reposts itself only while turning is on and there is more than one page, so
			// a single page or stopTurning ends the chain; with 3 pages, item 2 moves on to 0.
			if (turning && adapter != null && adapter.getCount() > 1) {
				int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
				viewPager.setCurrentItem(next, true);
				handler.postDelayed(this, interval);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		// The dots sit 8 dp above the bottom edge.
		params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(indicator, params);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(HolderCreator creator, List<T> data) {
		// Each call replaces the adapter, and with it every page, rather than updating the old
		// one.
		adapter = new CBViewPagerAdapter<T>(creator, data);
		adapter.setPageClickListener(new OnClickListener() {
			@Override
			public void onClick(View page) {
				if (clickListener != null) {
					// The tag is the position that CBViewPagerAdapter stored on the page.
					clickListener.onBannerClick((Integer) page.getTag());
				}
			}
		});
		viewPager.setAdapter(adapter);
		// The old dots are removed before the new ones are added, so the dot count matches
		// data.size(); null data leaves no dots.
		indicator.removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; data != null && i < data.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
			// Dots are 6 dp with 3 dp on each side, so neighbours stand one dot apart.
			dotParams.leftMargin = dotParams.rightMargin = size / 2;
			indicator.addView(dot, dotParams);
		}
		selectDot(0);
		return this;
	}

	private void selectDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundResource(i == position
					? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
		}
	}

	public void setOnItemClickListener(BannerClickListener listener) {
		this.clickListener = listener;
	}

	public ConvenientBanner<T> startTurning(long interval) {
		this.interval = interval;
		turning = true;
		// Removing first keeps repeated calls from running two chains at once.
		handler.removeCallbacks(turnTask);
		handler.postDelayed(turnTask, interval);
		return this;
	}

	public void stopTurning() {
		turning = false;
		handler.removeCallbacks(turnTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (turning) {
			if (action == MotionEvent.ACTION_DOWN) {
				// A finger down holds the page still; a release or cancel then waits a full
				// interval before the next turn.
				handler.removeCallbacks(turnTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.removeCallbacks(turnTask);
				handler.postDelayed(turnTask, interval);
			}
		}
		// The event still goes on to the pager, so touch handling and swiping are unchanged.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the pending turn is removed; turning stays set, so the next touch release after
		// reattaching posts the task again.
		handler.removeCallbacks(turnTask);
		super.onDetachedFromWindow();
	}
}
