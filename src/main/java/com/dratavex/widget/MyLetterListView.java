/*
 * onTouchEvent turns the finger's height into an index among the 27 entries of LETTERS and, when
 * the index changes, calls onLetterChanged, which reaches the listener. onDraw paints the entries
 * in equal slices, the chosen one in blue, over a shaded background while pressed. Lift or cancel
 * clears the choice, so the next touch reports again even on the same letter.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of index letters (# and A to Z) beside a list; touching or sliding over it reports
 * the letter under the finger once each time it changes.
 */
public class MyLetterListView extends View {

	public interface LetterChangeListener {
		void onTouchingLetterChanged(String letter);
	}

	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private LetterChangeListener listener;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean pressed;

	public MyLetterListView(Context context) {
		super(context);
		init();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	/** Called with each new letter; subclasses may report it under another name. */
	protected void onLetterChanged(String letter) {
		if (listener != null) {
			listener.onTouchingLetterChanged(letter);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(0x22000000);
		}
		// Each entry gets an equal slice: a bar 540 px tall gives 20 px per entry.
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			// Subtracting half of descent plus ascent puts the text's middle on the slice's
			// middle.
			float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			choose = -1;
			invalidate();
			return true;
		}
		pressed = true;
		// With height 540, y 45 gives 45 / 540 * 27 = 2.25, so index 2 and "B". A finger just
		// above the top truncates toward zero and still picks "#"; below the bottom the index is
		// out of range and ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length && index != choose) {
			choose = index;
			onLetterChanged(LETTERS[index]);
		}
		invalidate();
		// Returning true for every event keeps the rest of the gesture's moves coming here.
		return true;
	}
}
