/*
 * Drives the scan loop on the handler's thread. It starts the decode thread and the preview, sends
 * each preview frame to the decode thread's handler, and reacts to the DECODE_SUCCEEDED or
 * DECODE_FAILED reply. State gates the loop: PREVIEW while frames are being read, SUCCESS after a
 * result until restartPreviewAndDecode begins a new round, and DONE once quit has stopped
 * everything.
 */
package com.dratavex.device.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratavex.app.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描控制: runs the preview, asks the decode thread to read each frame and gives a result to the
 * scan screen.
 */
public final class CaptureHandler extends Handler {
	/**
	 * Message codes shared with DecodeHandler, which handles DECODE and QUIT; the rest arrive
	 * here.
	 */
	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int RESTART_PREVIEW = 5;
	static final int QUIT = 6;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and begin
		// the first round.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// Focus is requested again only while scanning, so the repeating focus loop stops
			// after a result or after quit.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP_KEY);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// 未识别，继续读下一帧
			state = State.PREVIEW;
			// Asks for just the next frame, so each failure leads to exactly one more request.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	/** Stops the preview and the decode thread. */
	public void quit() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Waits at most half a second for the decode thread to end. An interrupt is ignored.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results still queued so none reach the activity after quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** Scans again after a result: preview, focus and decode frames until a code is read. */
	public void restartPreviewAndDecode() {
		// Does nothing while already scanning or after quit.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}

	public void restartScan() {
		restartPreviewAndDecode();
	}
}
