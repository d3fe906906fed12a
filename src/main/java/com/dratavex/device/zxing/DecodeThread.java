/*
 * Runs a background thread with its own Looper and a DecodeHandler, built from hints for the
 * allowed barcode formats, an optional character set and a result-point callback. Callers start
 * the thread and then call getHandler, which blocks on a one-count latch until run has created the
 * handler.
 */
package com.dratavex.device.zxing;

import android.os.Handler;
import android.os.Looper;

import com.dratavex.app.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {

		this.activity = activity;
		latch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// A null or empty format list is replaced by the product, one-dimensional and QR format
		// sets combined.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();

			decodeFormats.addAll(DecodeFormatManager.productFormats);
			decodeFormats.addAll(DecodeFormatManager.oneDFormats);
			decodeFormats.addAll(DecodeFormatManager.qrCodeFormats);
		}

		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	// 等待解码线程创建好Handler后返回
	Handler getHandler() {
		try {
			// If the wait is interrupted, the interrupt is ignored and the field is returned as it
			// is, possibly still null.
			latch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		latch.countDown();
		Looper.loop();
	}

}
