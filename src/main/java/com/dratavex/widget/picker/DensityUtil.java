/*
 * Multiplies dp by the display density of the context and rounds to whole pixels.
 */
package com.dratavex.widget.picker;

import android.content.Context;

/**
 * Converts between dp and pixels for the screen of the context.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// 3 dp at density 1.5 is 4.5; adding 0.5 and truncating gives 5.
		return (int) (dp * scale + 0.5f);
	}
}
