/*
 * Starts or stops the view's AnimationDrawable each time the visibility of this view or of an
 * ancestor changes; a drawable of any other kind is left alone.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Loading picture of the empty and loading layouts: a frame animation (the owl) that plays while
 * the view is shown and stops when it is hidden.
 */
public class OwlImageView extends ImageView {

	public OwlImageView(Context context) {
		super(context);
	}

	public OwlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Drawable drawable = getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable) drawable;
			// isShown also checks every ancestor, so hiding a parent stops the frames as well.
			if (isShown()) {
				animation.start();
			} else {
				animation.stop();
			}
		}
	}
}
