/*
 * Draws the picture through one matrix made of baseMatrix, which fits and centres the drawable,
 * followed by zoomMatrix, which gathers the pinches and drags; apply recombines the two after
 * every change. scale mirrors the zoom factor held in zoomMatrix so pinches can be clamped. A new
 * drawable or a double tap resets both.
 */
package com.dratavex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and can be pinched (1x to 4x), dragged, and reset
 * with a double tap.
 */
public class ZoomableImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ZoomableImageView(Context context) {
		super(context);
		init(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Without the MATRIX scale type, ImageView ignores setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The factor is recomputed from the clamped scale: at scale 3.5, a factor of 1.5
				// would give 5.25, so the scale becomes 4 and the factor 4 / 3.5, about 1.14.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
				factor = target / scale;
				scale = target;
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scale > 1f) {
					// The detector's distances are the old position minus the new one, so they are
					// negated to move the picture with the finger.
					zoomMatrix.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				scale = 1f;
				zoomMatrix.reset();
				apply();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		scale = 1f;
		// ImageView's constructor may call this before this class's fields are initialised, so
		// zoomMatrix can still be null here.
		if (zoomMatrix != null) {
			zoomMatrix.reset();
			fitBase();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A resize refits the base but keeps the user's zoom.
		fitBase();
	}

	/** Centres the picture and scales it to fit inside the view. */
	private void fitBase() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			float dw = drawable.getIntrinsicWidth();
			float dh = drawable.getIntrinsicHeight();
			// For example, a 2000 by 1000 picture in a 1080 by 1920 view gets a fit of 0.54, so it
			// is drawn 1080 by 540 and moved down by 690.
			float fit = Math.min(getWidth() / dw, getHeight() / dh);
			baseMatrix.postScale(fit, fit);
			baseMatrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
		}
		// With no drawable, or no view size yet, the base stays the identity and apply still runs.
		apply();
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true for every event keeps the whole gesture coming to both detectors.
		return true;
	}
}
