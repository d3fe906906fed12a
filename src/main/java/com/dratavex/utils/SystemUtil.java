package com.dratavex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SystemUtil {

	/* 关闭软键盘 */
	public static void hideSoftInput(Context context) {
		InputMethodManager m = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state. It is called only when isActive() is true.
		if (m.isActive())
			m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
