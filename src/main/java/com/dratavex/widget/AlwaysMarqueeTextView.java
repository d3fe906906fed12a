/*
 * Keeps a TextView acting as if it always held focus, which lets marquee text scroll without the
 * view really being focused; the constructors only forward their arguments to TextView.
 */
package com.dratavex.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动滚动的TextView
 */

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) { super(context); }
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }

    /**
     * Reporting focus unconditionally keeps the marquee running even when another view takes the
     * real focus.
     */
    @Override
    public boolean isFocused() { return true; }
}
