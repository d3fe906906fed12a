/*
 * A MyGridView that adds nothing of its own and only passes its two constructors through.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid (MyGridView) under the name the picture and repair forms use.
 */
public class RepairGridview extends MyGridView {

	public RepairGridview(Context context) {
		super(context);
	}

	public RepairGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
