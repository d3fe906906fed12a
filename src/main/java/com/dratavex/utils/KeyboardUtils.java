package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 键盘工具
 */

public class KeyboardUtils {
	/**
	 * 收起软键盘
	 */
	public static void hideKeyboard(Context context) {
		// Hides the keyboard of the focused view; a hidden keyboard stays hidden.
		if (context instanceof Activity) {
			CommonUtils2.hideKeyboard((Activity) context, false);
		}

	}
}
