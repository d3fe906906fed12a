/*
 * Runs the normal layout pass inside a catch for IndexOutOfBoundsException; the one-argument
 * constructor keeps the default vertical, non-reversed layout.
 */
package com.dratavex.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical LinearLayoutManager that survives the list's data changing under a running layout: the
 * index error RecyclerView throws then is logged instead of crashing the screen.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {

	public FixedLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.e("FixedLinearLayoutManager", "inconsistent adapter", e);
		}
	}
}
