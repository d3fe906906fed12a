/*
 * A NumberPicker subclass for XML inflation whose setAlpha and setClickable overrides just call
 * through, so it behaves like NumberPicker.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context,AttributeSet attrs){
        super(context,attrs);  //attrs：从xml构造时由系统构造的。
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }
}
