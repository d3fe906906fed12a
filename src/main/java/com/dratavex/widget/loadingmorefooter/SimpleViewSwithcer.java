/*
 * Keeps at most one child: setView empties the frame before adding, so only the last view given is
 * shown.
 */
package com.dratavex.widget.loadingmorefooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder that shows one view at a time; setView replaces the shown view.
 */
public class SimpleViewSwithcer extends FrameLayout {

	public SimpleViewSwithcer(Context context) {
		super(context);
	}

	public SimpleViewSwithcer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		// Without this the views would stack.
		removeAllViews();
		addView(view);
	}
}
