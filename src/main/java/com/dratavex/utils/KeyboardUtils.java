package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */

public class KeyboardUtils {
	/**
	 * 收起软键盘
	 */
	public static void hideKeyboard(Context context) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard of the focused view; a hidden keyboard stays hidden.
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		if (manager.isActive() && focus != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
}
