/*
 * Shows two characters side by side in separate TextViews from item_day_time, such as the two
 * digits of a countdown value. The initial texts and a style number come from the DisplayTime
 * styleable, and setTexts replaces both texts later.
 */
package com.dratavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavex.AppResources;
import com.dratavex.R;

/**
 * 此类用于显示倒计时
 */
public class DisplayTimerFrame extends FrameLayout {

    private TextView dayOneView;
    private TextView dayTwoView;
    private int style;
    private String text1;
    private String text2;
    private Context context;

    public DisplayTimerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Attributes must be read before bindViews, which applies text1 and text2 right after
        // inflating.
        readAttributes(attrs);

        bindViews(LayoutInflater.from(context).inflate(R.layout.item_day_time, this));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray timeArrays = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.DisplayTime);
        // The indices are positions within the DisplayTime styleable array. getString gives null
        // for an absent attribute, which bindViews checks so that the layout's own text stays.
        style = timeArrays.getInt(0, 0);
        text1 = timeArrays.getString(1);
        text2 = timeArrays.getString(2);
    }

    private void bindViews(View view) {
        dayOneView = (TextView) ViewCache.findViewCached(view, R.id.textView_parking_day_1);
        dayTwoView = (TextView) ViewCache.findViewCached(view, R.id.textView_parking_day_2);
        if (text1 != null) dayOneView.setText(text1);
        if (text2 != null) dayTwoView.setText(text2);
    }

    public void setTexts(String text1, String text2) {
        dayOneView.setText(text1);
        dayTwoView.setText(text2);
    }

    /**
     * inputColor is a color resource id, resolved through getResources.
     */
    public void setDisplayTextColor(int inputColor) {
        dayOneView.setTextColor(context.getResources().getColor(inputColor));
        dayTwoView.setTextColor(context.getResources().getColor(inputColor));
    }

}
