/*
 * Adds nothing to MyGridView but the two constructors, so it measures to the full height of its
 * rows in the same way.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid (MyGridView) under the name the picture and repair forms use.
 */
public class GrapeGridview extends MyGridView {

	public GrapeGridview(Context context) {
		super(context);
	}

	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
