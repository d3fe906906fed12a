/*
 * A StarsLine whose setVisbleStars passes the count to setRate, so it is clamped to 0 to 5 in the
 * same way.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star row (StarsLine) under the name the service business list uses.
 */
public class StarsView extends StarsLine {

	public StarsView(Context context) {
		super(context);
	}

	public StarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisbleStars(int count) {
		setRate(count);
	}
}
