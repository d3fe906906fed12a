package com.dratavex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */

public class KeyboardUtils {
	/**
	 * 切换软键盘的显示状态
	 */
	public static void hideKeyboard(Context context) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips visibility, so a hidden keyboard is shown rather than kept hidden.
		if (manager.isActive()) {
			manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
}
