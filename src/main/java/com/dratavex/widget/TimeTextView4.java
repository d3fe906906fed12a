package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown text (TimeTextView) under the name the appointment screens use; a() is their name
 * for isRunning().
 */
public class TimeTextView4 extends TimeTextView {

	public TimeTextView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean a() {
		return isRunning();
	}
}
