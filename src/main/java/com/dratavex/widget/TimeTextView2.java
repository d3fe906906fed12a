/*
 * A TimeTextView that only passes its constructor through and otherwise behaves just like it.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown text (TimeTextView) under the name the welfare detail screen uses.
 */
public class TimeTextView2 extends TimeTextView {

	public TimeTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
