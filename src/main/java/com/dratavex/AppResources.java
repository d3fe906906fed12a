/*
 * Gathers the styleable arrays of the app's custom views in one holder that cannot be
 * instantiated; each field holds the same array object as its R.styleable entry, not a copy.
 */
package com.dratavex;

/**
 * Attribute sets of the app's custom views, as the views read them with obtainStyledAttributes.
 */
public final class AppResources {

	private AppResources() {
	}

	public static final class Styleable {

		private Styleable() {
		}

		/** Attributes of the countdown text views (none read yet). */
		public static final int[] TimeTextView = R.styleable.TimeTextView;

		/** DisplayTimerFrame: index 0 the style, 1 and 2 the two starting texts. */
		public static final int[] DisplayTime = R.styleable.DisplayTime;
	}
}
