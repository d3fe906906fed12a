// Stand-in for the EZVIZ SDK's play-view widgets: turns touches on the play view into tap, double tap, drag and pinch callbacks.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {
	// Drag directions chosen here: 0 left, 1 right, 2 up, 3 down (the app pairs 0/1 and 2/3).
	private static final int LEFT = 0;
	private static final int RIGHT = 1;
	private static final int UP = 2;
	private static final int DOWN = 3;
	private static final float MOVE_SLOP = 20f;
	private static final long DOUBLE_CLICK_TIME = 300;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int mode = NONE;
	private int orientation = -1;
	private float downX;
	private float downY;
	private float startSpacing;
	private float startScale = 1f;
	private float scale = 1f;
	private long lastClickTime;

	public abstract boolean canZoom(float scale);

	public abstract boolean canDrag(int orientation);

	public abstract void onSingleClick();

	public abstract void onDoubleClick(MotionEvent e);

	public abstract void onZoom(float scale);

	public abstract void onDrag(int orientation, float distance, float angle);

	public abstract void onEnd(int orientation);

	public abstract void onZoomChange(float scale, CustomRect oldRect, CustomRect newRect);

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			mode = NONE;
			orientation = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (e.getPointerCount() == 2 && mode != DRAG) {
				startSpacing = spacing(e);
				startScale = scale;
				if (startSpacing > 0 && canZoom(scale)) {
					mode = ZOOM;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				if (e.getPointerCount() >= 2) {
					zoomTo(v, Math.max(1f, startScale * spacing(e) / startSpacing),
							(e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
				}
				break;
			}
			float dx = e.getX() - downX;
			float dy = e.getY() - downY;
			if (mode == NONE && Math.max(Math.abs(dx), Math.abs(dy)) > MOVE_SLOP) {
				int o = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? LEFT : RIGHT) : (dy < 0 ? UP : DOWN);
				if (canDrag(o)) {
					mode = DRAG;
					orientation = o;
				}
			}
			if (mode == DRAG) {
				onDrag(orientation, (float) Math.hypot(dx, dy), (float) Math.toDegrees(Math.atan2(dy, dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == NONE && Math.max(Math.abs(e.getX() - downX), Math.abs(e.getY() - downY)) <= MOVE_SLOP) {
				if (e.getEventTime() - lastClickTime < DOUBLE_CLICK_TIME) {
					lastClickTime = 0;
					onDoubleClick(e);
				} else {
					lastClickTime = e.getEventTime();
					onSingleClick();
				}
			} else if (mode != NONE) {
				onEnd(orientation);
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mode != NONE) {
				onEnd(orientation);
			}
			mode = NONE;
			break;
		default:
			break;
		}
		return true;
	}

	/** Scales the view's rectangle about the pinch centre (cx, cy), which stays in place. */
	private void zoomTo(View v, float newScale, float cx, float cy) {
		float width = v.getWidth();
		float height = v.getHeight();
		CustomRect oldRect = new CustomRect(cx - cx * scale, cy - cy * scale,
				cx - cx * scale + width * scale, cy - cy * scale + height * scale);
		CustomRect newRect = new CustomRect(cx - cx * newScale, cy - cy * newScale,
				cx - cx * newScale + width * newScale, cy - cy * newScale + height * newScale);
		scale = newScale;
		onZoom(newScale);
		onZoomChange(newScale, oldRect, newRect);
	}

	private static float spacing(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}
}
