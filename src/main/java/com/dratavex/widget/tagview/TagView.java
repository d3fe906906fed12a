/*
 * Styles a TextView as a single-line, centred tag on the bg_tag background.
 */
package com.dratavex.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dratavex.R;

/**
 * The label of one tag in a TagListView.
 */
public class TagView extends TextView {

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setBackgroundResource(R.drawable.bg_tag);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		// 8 dp left and right and half that top and bottom: density 3 gives 24 and 12 px.
		setPadding(padding, padding / 2, padding, padding / 2);
	}
}
