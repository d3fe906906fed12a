/*
 * Draws MAX_STARS five-pointed stars left to right in square cells, filling the first rate of them
 * with the orange paint and the rest with grey. setRate clamps the value and redraws, and each
 * star's outline is rebuilt in one reused Path.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of five stars of which the first rate ones are filled, for ratings from 0 to 5.
 */
public class StarsLine extends View {

	static final int MAX_STARS = 5;

	private int rate;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();

	public StarsLine(Context context) {
		super(context);
		init();
	}

	public StarsLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		fillPaint.setColor(Color.rgb(0xFF, 0xA5, 0x00));
		emptyPaint.setColor(Color.LTGRAY);
	}

	public void setRate(int rate) {
		// Values outside 0 to 5 are clamped: 7 shows five filled stars and -1 shows none.
		this.rate = Math.max(0, Math.min(MAX_STARS, rate));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each star asks for a 16 dp square, so the default size is 80 by 16 dp.
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size * MAX_STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cell is square and as large as both sides allow: at 400 by 50 px it is 50, and at
		// 200 by 50 px it is 40; any spare width is left at the right.
		float size = Math.min(getHeight(), getWidth() / (float) MAX_STARS);
		for (int i = 0; i < MAX_STARS; i++) {
			// Each star is centred in its cell with a radius of 0.45 of the cell, leaving a small
			// gap between neighbours.
			drawStar(canvas, size * i + size / 2, getHeight() / 2f, size * 0.45f, i < rate ? fillPaint : emptyPaint);
		}
	}

	private void drawStar(Canvas canvas, float cx, float cy, float radius, Paint paint) {
		star.reset();
		for (int i = 0; i < 10; i++) {
			// Ten points 36 degrees apart, starting straight up at -90 degrees; even points lie on
			// the outer radius and odd points at 0.4 of it, forming the star's inner corners.
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float r = i % 2 == 0 ? radius : radius * 0.4f;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy + (float) (r * Math.sin(angle));
			if (i == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
		canvas.drawPath(star, paint);
	}
}
