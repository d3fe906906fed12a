package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Notice bar of the home page: the whole bar is one click target, so touches are kept from the
 * message views inside it.
 */
public class NotificationLinearLayout extends LinearLayout {

	public NotificationLinearLayout(Context context) {
		super(context);
	}

	public NotificationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
