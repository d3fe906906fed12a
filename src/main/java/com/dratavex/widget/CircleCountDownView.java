/*
 * start cancels any running timer, resets remaining, tells the listener, and runs a CountDownTimer
 * that stores the time left every 50 ms and redraws. Its onFinish sets remaining to 0, drops the
 * timer and calls the listener. onDraw turns remaining into the ring's sweep and the seconds
 * label. cancel and detaching stop the timer without onFinish, and remaining keeps its last value.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round skip button of the ad screen: a ring that empties over the countdown with the seconds
 * left in the middle. The listener hears when it starts and when it runs out (not when cancelled).
 */
public class CircleCountDownView extends View {

	private static final long DEFAULT_DURATION = 3000;
	private static final long TICK = 50;

	public interface CountDownTimerListener {
		void onStart();

		void onFinish();
	}

	private CountDownTimerListener listener;
	private CountDownTimer timer;
	private long duration = DEFAULT_DURATION;
	private long remaining = DEFAULT_DURATION;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleCountDownView(Context context) {
		super(context);
		init();
	}

	public CircleCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		// Stroke and text size scale with the display, so the ring is 3 dp thick and the label 12
		// sp.
		ringPaint.setStrokeWidth(3 * density);
		ringPaint.setColor(Color.RED);
		backPaint.setColor(0x88000000);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setCountDownTimerListener(CountDownTimerListener listener) {
		this.listener = listener;
	}

	public void start() {
		cancel();
		remaining = duration;
		if (listener != null) {
			listener.onStart();
		}
		timer = new CountDownTimer(duration, TICK) {
			@Override
			public void onTick(long millisUntilFinished) {
				remaining = millisUntilFinished;
				invalidate();
			}

			@Override
			public void onFinish() {
				remaining = 0;
				// Clearing timer here makes a later cancel do nothing.
				timer = null;
				invalidate();
				if (listener != null) {
					listener.onFinish();
				}
			}
		};
		timer.start();
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = ringPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// Insetting by half the stroke keeps the ring inside the square of the shorter side, which
		// is drawn from the top-left corner.
		oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		canvas.drawCircle(size / 2, size / 2, size / 2, backPaint);
		// The sweep starts at the top (-90 degrees) and runs clockwise in proportion to the time
		// left: 1500 of 3000 ms gives 180 degrees.
		canvas.drawArc(oval, -90, 360f * remaining / duration, false, ringPaint);
		// Adding 999 rounds the seconds up: 2001 ms shows 3, 2000 shows 2, and 0 shows 0.
		String text = "跳过 " + (remaining + 999) / 1000;
		// Ascent is negative, so subtracting half of descent plus ascent centres the text
		// vertically.
		canvas.drawText(text, size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
