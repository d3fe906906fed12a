/*
 * A GridView that caps its height at maxHeight when its layout height is wrap_content, and
 * swallows drag moves so it never scrolls by touch.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 可限制最大高度的GridView
 */

public class LimitMaxHeightGridView extends GridView {
    private int maxHeight;

    public void setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; }

    public LimitMaxHeightGridView(Context context) {
        super(context);
    }

    public LimitMaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitMaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 直接消费移动事件，GridView自身不滚动
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is swallowed; down and up events still pass through, so item clicks
        // keep working.
        return event.getAction() == MotionEvent.ACTION_MOVE ? true : super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Zero means no limit, and the field is overwritten with Integer.MAX_VALUE on the
            // first measure. Fixed or match_parent heights skip this branch and ignore maxHeight.
            if (maxHeight == 0) maxHeight = Integer.MAX_VALUE;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
