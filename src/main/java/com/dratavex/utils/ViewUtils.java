/*
 * Static helpers for view sizing and drawing: scaling a text size to screen width, clamping a
 * scaled value, drawing a bitmap with rounded corners, and growing a GridView's height to fit its
 * rows.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class ViewUtils {

	/**
	 * Scales _default against a 320-pixel-wide reference and keeps it in 10 to 14: width 480 with
	 * 12 gives 18, capped to 14; width 240 gives 9, raised to 10.
	 */
	public static float scaleTextSize(int width, float _default) {
		float _defaultSize = (width * _default) / 320.0f;

		_defaultSize = (_defaultSize > 14.0f) ? 14.0f : _defaultSize;
		_defaultSize = (_defaultSize < 10.0f) ? 10.0f : _defaultSize;

		return _defaultSize;
	}

    public static float clamp(float value, float max, int _default, int maxDefault) {
        value *= max;
        if (value > maxDefault) {
            value = maxDefault;
        }
        // The lower bound is applied last, so if _default exceeds maxDefault the result is
        // _default. Example: 0.5 times 40 is 20, kept within 10 to 30.
        if (value < _default) {
            value = _default;
        }
        return value;
    }

	public static Bitmap toRoundedCorners(Bitmap bitmap, int roundThreshold) {
		if (bitmap == null) {
			return null;
		}

		Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(roundBitmap);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF roundedCornerRectF = new RectF(rect);
		// The sides below are divided as ints: a 200 by 95 bitmap with roundThreshold 10 gets
		// radius 9, and a roundThreshold of 0 throws ArithmeticException.
		float roundPx = 0.0f;

		// the corner radius is the smaller of the two scaled sides
		if (bitmap.getWidth() / roundThreshold > bitmap.getHeight() / roundThreshold)
			roundPx = bitmap.getHeight() / roundThreshold;
		else
			roundPx = bitmap.getWidth() / roundThreshold;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Only this color's alpha matters, because SRC_IN below keeps the bitmap's pixels where
		// the rounded rectangle was drawn and leaves the rest transparent.
		paint.setColor(0xff424242);

		canvas.drawRoundRect(roundedCornerRectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return roundBitmap;
	}

	/**
	 * Reads GridView's private requested column count and horizontal spacing by reflection; if
	 * either lookup fails the stack trace is printed and the height is left unchanged.
	 */
	public static void adjustGridViewHeight(GridView gridView) {

		ListAdapter listAdap = gridView.getAdapter();

		if (listAdap != null) {

			int col = 0; // gridView的列数，row代表行数

			int horizontalSpacing = 0;// 默认水平间距为0

			// getDeclaredField searches only the given class itself, so these field names are
			// looked up on GridView.class rather than on a subclass.
			Class c = GridView.class;

			try {

				// 利用java反射机制获取GridView的列数
				Field numColumnsField = c
						.getDeclaredField("mRequestedNumColumns");

				numColumnsField.setAccessible(true);

				col = (Integer) numColumnsField.get(gridView);

				// 获取GridView之前预定的水平间距
				Field horizontalSpacingField = c
						.getDeclaredField("mRequestedHorizontalSpacing");

				horizontalSpacingField.setAccessible(true);

				horizontalSpacing = (Integer) horizontalSpacingField
						.get(gridView);

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// 计算得到行数row, column由反射得到。

			int row = (listAdap.getCount() % col > 0) ? (listAdap.getCount()
					/ col + 1) : (listAdap.getCount() / col);

			// row is the item count divided by col, rounded up: 7 items in 3 columns give 3 rows.
			int totalHeight = 0;

			// 逐个获取item的高度，累加得到总高度。

			for (int i = 0; i < row; i++) {

				// Measures items 0 to row-1 with unspecified width and height, taking one item's
				// height as each row's height.
				View item = listAdap.getView(i, null, gridView);

				item.measure(0, 0);

				totalHeight += item.getMeasuredHeight();

			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();

			// Adds row-1 gaps of the horizontal spacing: 3 rows of 100 pixels with spacing 10 give
			// 320.
			params.height = totalHeight + horizontalSpacing * (row - 1);

			gridView.setLayoutParams(params);

		}

	}

}
