/*
 * Reserves one pixel under each list item through getItemOffsets and paints that pixel in onDraw
 * with the divider colour. The two methods must agree on height, because onDraw fills exactly the
 * gap the offset left below each child.
 */
package com.dratavex.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavex.R;

/**
 * One-pixel divider below every item of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();
	/**
	 * Serves as both the bottom offset and the drawn rectangle's height, so changing it keeps the
	 * gap and the line in step.
	 */
	private final int height = 1;

	public DividerItemDecoration(Context context) {
		paint.setColor(context.getResources().getColor(R.color.divider_line));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// Adds translationY so the line follows a child while it is animated, rather than
			// staying where its layout puts it.
			float top = child.getBottom() + child.getTranslationY();
			canvas.drawRect(left, top, right, top + height, paint);
		}
	}
}
