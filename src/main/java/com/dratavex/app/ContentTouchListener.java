/*
 * Set on the repair content field of OnlineRepairsActivity; it only toggles the parent's intercept
 * flag.
 */
package com.dratavex.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * 内容输入框在滚动的页面里自己滚动：按下时不让父布局拦截触摸，抬起或取消时交还。
 */
class ContentTouchListener implements View.OnTouchListener {
	final OnlineRepairsActivity activity;

	ContentTouchListener(OnlineRepairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			// Masking drops the pointer index bits and leaves only the action code.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
			// Every event except up or cancel, moves included, keeps the parent from intercepting.
			v.getParent().requestDisallowInterceptTouchEvent(!released);
		}
		// The EditText still handles the touch itself.
		return false;
	}
}
