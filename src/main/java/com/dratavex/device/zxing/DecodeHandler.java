/*
 * Runs on the decode thread's looper. A DECODE message carries a preview frame, which is rotated,
 * cropped to the scan frame and read with one reused MultiFormatReader. The outcome goes back to
 * the activity's handler as DECODE_SUCCEEDED with a greyscale picture, or as DECODE_FAILED. QUIT
 * ends the looper.
 */
package com.dratavex.device.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dratavex.app.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 解码: reads a preview frame with zxing on the decode thread and reports to the scan handler.
 */
final class DecodeHandler extends Handler {
	private final CaptureActivity activity;
	private final MultiFormatReader reader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		reader = new MultiFormatReader();
		// Hints are set once here, and every frame is read with them.
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureHandler.QUIT:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	/** The preview is landscape: the frame is turned upright before it is read. */
	private void decode(byte[] data, int width, int height) {
		byte[] rotated = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Turns the frame a quarter turn clockwise. Example: with width 4 and height 2,
				// pixel x=1, y=0 goes to 1*2+2-0-1 = 3. Only the first width*height bytes move;
				// the rest of rotated stays zero.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// Width and height are passed swapped because the rotated frame is upright.
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧未识别
		} finally {
			// Reset after every attempt, found or not, so state from one frame does not carry over
			// to the next.
			reader.reset();
		}
		Handler handler = activity.getHandler();
		// No handler means the scan screen no longer takes results, so the outcome is dropped.
		if (handler == null) {
			return;
		}
		if (result != null) {
			Message message = Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, result);
			Bundle bundle = new Bundle();
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP_KEY, source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
