/*
 * Wraps one shared camera for the scanner. init must run once before get or getInstance return
 * anything. openDriver opens the camera on a surface and records the preview size. startPreview
 * and stopPreview set the previewing flag, which every frame or focus request checks first. Frames
 * and focus results arrive through one-shot callbacks that post a message to the caller's handler.
 * The framing rect, computed from the screen size, is mapped into preview coordinates to crop each
 * frame for zxing.
 */
package com.dratavex.device.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理: opens the back camera for scanning, runs its preview, hands preview frames and
 * auto-focus results to the scan handler and tells where the scan frame lies on the screen.
 */
public final class CameraManager {
	/**
	 * Bounds in pixels for the side of the square scan frame. Three quarters of the screen width
	 * is clamped into this range.
	 */
	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 675;

	/**
	 * The single shared instance. It stays null until init runs, so get and getInstance return
	 * null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private Point previewSize;
	/**
	 * True between startPreview and stopPreview. While it is false, requests for frames or focus
	 * are dropped.
	 */
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call creates the instance. Later calls are ignored, so the first context is
	 * the one kept.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Returns the same instance as get.
	 */
	public static CameraManager getInstance() {
		return cameraManager;
	}

	/** Opens the camera and shows its preview on the surface; IOException when there is no camera. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Falls back to the screen size when the parameters report no preview size, so
			// previewSize is set whenever a camera is open.
			previewSize = size != null ? new Point(size.width, size.height) : screenSize();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Stops the preview first, which clears any pending one-shot frame callback before the
			// camera is released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears a pending one-shot frame request so no frame is delivered after the preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Sends the next preview frame to handler as message what: arg1 width, arg2 height, obj the data. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// One-shot: only the next frame is delivered, so the receiver must call this again for
			// each further frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (handler != null && previewSize != null) {
						handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/** Focuses once and then sends message what (with the success as obj) to handler. */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					if (handler != null) {
						// The message is held back 1.5 seconds before it reaches the handler,
						// which spaces out repeated focus cycles.
						handler.sendMessageDelayed(handler.obtainMessage(what, success), 1500L);
					}
				}
			});
		}
	}

	/** The square on the screen where the code is to be held, centred, three quarters of the width. */
	public Rect getFramingRect() {
		// Computed once on the first call and reused after that.
		if (framingRect == null) {
			Point screen = screenSize();
			// Example: a 720-pixel-wide screen gives 540. A width of 1440 gives 1080, which is
			// capped to 675. A width of 300 gives 225, which is raised to 240.
			int size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, screen.x * 3 / 4));
			int left = (screen.x - size) / 2;
			// Puts one third of the leftover height above the frame and two thirds below, so the
			// frame sits above the centre.
			int top = (screen.y - size) / 3;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/** The scan frame in the coordinates of a preview frame (the preview is landscape, the screen portrait). */
	public Rect getFramingRectInPreview() {
		Rect rect = new Rect(getFramingRect());
		Point screen = screenSize();
		if (previewSize == null) {
			return rect;
		}
		// Screen x maps to preview height and screen y to preview width because the axes are
		// swapped. Example: with a 1080x1920 screen and a 1280x720 preview, left 202 becomes
		// 202*720/1080 = 134 and top 415 becomes 415*1280/1920 = 276.
		rect.left = rect.left * previewSize.y / screen.x;
		rect.right = rect.right * previewSize.y / screen.x;
		rect.top = rect.top * previewSize.x / screen.y;
		rect.bottom = rect.bottom * previewSize.x / screen.y;
		return rect;
	}

	/** The part of a preview frame inside the scan frame, as zxing reads it. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		// Clamps the crop origin inside the data and shrinks width and height to what remains, so
		// the crop never runs past the data's edge.
		int left = Math.max(0, Math.min(rect.left, width - 1));
		int top = Math.max(0, Math.min(rect.top, height - 1));
		int w = Math.min(rect.width(), width - left);
		int h = Math.min(rect.height(), height - top);
		return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h);
	}

	private Point screenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
