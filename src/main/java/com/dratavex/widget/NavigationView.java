/*
 * Overrides onLetterChanged to call the inherited listener first and then the word listener. Both
 * fire with the same letter when both are set, each once per letter change.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index letter bar (MyLetterListView) under the name the neighbour list uses, reporting each
 * letter as a word change.
 */
public class NavigationView extends MyLetterListView {

	public interface OnNavigationWordChangeListener {
		void onWordChanged(String word);
	}

	private OnNavigationWordChangeListener wordListener;

	public NavigationView(Context context) {
		super(context);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnNavigationWordChangeListener(OnNavigationWordChangeListener listener) {
		this.wordListener = listener;
	}

	@Override
	protected void onLetterChanged(String letter) {
		super.onLetterChanged(letter);
		if (wordListener != null) {
			wordListener.onWordChanged(letter);
		}
	}
}
