package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtil {

	/* 关闭软键盘 */
	public static void hideSoftInput(Context context) {
		InputMethodManager m = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow only closes the keyboard. It is called only when isActive() is true.
		if (m.isActive() && context instanceof Activity) {
			View view = ((Activity) context).getCurrentFocus();
			if (view == null)
				view = ((Activity) context).getWindow().getDecorView();
			m.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
