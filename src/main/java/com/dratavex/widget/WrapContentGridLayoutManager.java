/*
 * Grid layout manager that sizes itself to its content. onMeasure measures every adapter item
 * through the recycler, adds one cell per row (vertical) or per column (horizontal) along the
 * scroll axis, and takes the first item's size across it. An EXACTLY spec replaces the computed
 * size on that axis. The result is stored in measuredWidth and measuredHeight, which the getters
 * expose, and is then passed to setMeasuredDimension.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * A reused buffer that measureChild fills with width then height, margins included. When a
     * measurement is skipped or fails, it keeps the previous item's values.
     */
    private int[] childSize = new int[2];

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);


        int width = 0;
        int height = 0;

        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            // The UNSPECIFIED mode lets each child take its natural size.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            //根据orientation判断是累加宽度还是累加高度
            if (getOrientation() == HORIZONTAL) {
                // Only the first item of each group of span items adds to the size, so each row
                // counts as tall as its first cell. For example, 7 vertical items in 3 spans add
                // the heights of items 0, 3 and 6.
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                // The cross-axis size comes from item 0 alone, and with no items both sizes stay
                // 0.
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        switch (widthMode) {
            // EXACTLY falls through to break, while AT_MOST and UNSPECIFIED keep the content size,
            // which is not clamped to the AT_MOST bound.
            case View.MeasureSpec.EXACTLY: // 明确指定了
                width = widthSize;
            case View.MeasureSpec.AT_MOST: // 指定了wrap_content,取内容宽度
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        setMeasuredHeight(height);
        setMeasuredWidth(width);

        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or past getItemCount are skipped, leaving the buffer untouched.
        if (position < getItemCount()) {
            try {
                // every item is measured from its own view
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // getChildMeasureSpec combines the parent spec with this manager's padding and
                    // the child's LayoutParams size.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view goes straight back to the recycler pool, so measuring every item
                    // holds no views afterwards.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so this item reuses the previous item's
                // size.
                e.printStackTrace();
            }
        }
    }
}
