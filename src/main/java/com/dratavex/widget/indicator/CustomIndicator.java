/*
 * Draws one bar per tab width that follows a ViewPager: setupWithViewPager reads the page count
 * and current page once, then registers a scroll listener that stores the fractional position and
 * redraws, and onDraw turns that position into a rectangle.
 */
package com.dratavex.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dratavex.R;

/**
 * Underline below a row of tabs: one bar per page of the ViewPager, sliding with the pages as
 * they scroll.
 */
public class CustomIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int pageCount;
	private float position;

	public CustomIndicator(Context context) {
		this(context, null);
	}

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.indicator_color));
	}

	public void setupWithViewPager(ViewPager viewPager) {
		PagerAdapter adapter = viewPager.getAdapter();
		// Read only here, so a null adapter, or one set later, leaves the count at zero and
		// nothing is drawn.
		pageCount = adapter == null ? 0 : adapter.getCount();
		position = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int page, float offset, int offsetPixels) {
				position = page + offset;
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount <= 0) {
			return;
		}
		float tabWidth = getWidth() / (float) pageCount;
		float barWidth = tabWidth / 2;
		// Width 300 with 3 pages gives tab 100 and bar 50; at position 1.5 the bar spans 175 to
		// 225.
		float left = tabWidth * position + (tabWidth - barWidth) / 2;
		canvas.drawRect(left, 0, left + barWidth, getHeight(), paint);
	}
}
