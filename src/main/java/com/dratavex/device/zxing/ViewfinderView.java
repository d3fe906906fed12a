/*
 * Draws over the camera preview: four dark rectangles outside the framing rect from CameraManager,
 * then one of two things. After a result it draws the decoded picture scaled into the frame.
 * Otherwise it draws the white border plus yellow dots for the points collected through
 * addPossibleResultPoint. While scanning it redraws the frame region every 50 ms; drawResultBitmap
 * and drawViewfinder switch between the two modes.
 */
package com.dratavex.device.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框: darkens the screen around the scan frame, draws the frame, the points the decoder
 * thinks it saw and, after a result, the frame's picture.
 */
public class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 50L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int RESULT_COLOR = 0xB0000000;
	private static final int FRAME_COLOR = Color.WHITE;
	private static final int POINT_COLOR = 0xC0FFFF00;
	/**
	 * At most this many points are kept between two draws; further adds are dropped.
	 */
	private static final int MAX_POINTS = 20;

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Refreshed from getWidth on every draw, for subclasses to read.
	 */
	protected int viewWidth;
	private Bitmap resultBitmap;
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getRect();
		if (frame == null) {
			return;
		}
		viewWidth = getWidth();
		int height = getHeight();
		// Uses a darker mask while a result picture is shown.
		paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
		canvas.drawRect(0, 0, viewWidth, frame.top, paint);
		// The side strips end at bottom + 1 and the right strip starts at right + 1, which leaves
		// the border's pixels to drawViewfinder.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, viewWidth, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, viewWidth, height, paint);
		if (resultBitmap != null) {
			// The paint still carries the mask's alpha; setting full alpha makes the picture
			// opaque.
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			// No redraw is scheduled here, so the animation stops until drawViewfinder clears the
			// picture.
			return;
		}
		drawViewfinder(canvas, frame);
		paint.setColor(POINT_COLOR);
		synchronized (possibleResultPoints) {
			for (ResultPoint point : possibleResultPoints) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6f, paint);
			}
			// Each point is shown for one draw only.
			possibleResultPoints.clear();
		}
		// Only the frame region is invalidated.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Draws the frame itself; the custom scan views draw their own. */
	protected void drawViewfinder(Canvas canvas, Rect frame) {
		paint.setColor(FRAME_COLOR);
		// Each edge is two pixels thick, and the border spans from left to right + 1 and from top
		// to bottom + 1.
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
	}

	/** Where the scan frame lies on the screen. */
	public Rect getRect() {
		CameraManager manager = CameraManager.get();
		return manager == null ? null : manager.getFramingRect();
	}

	/** Back to scanning: the last result's picture goes. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** Shows the picture of the code that was read. */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// The add and the draw loop lock the same list, so an add never interleaves with the
		// iteration and clear.
		synchronized (possibleResultPoints) {
			if (possibleResultPoints.size() < MAX_POINTS) {
				possibleResultPoints.add(point);
			}
		}
	}
}
