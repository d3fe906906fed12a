/*
 * On message 0, passes the bitmap to the callback for its url unless BitmapCache.paused is set. A
 * null bitmap is passed on unchanged.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DirectBitmapHandler extends Handler {
	final BitmapCache loader;
	final BitmapCache.BitmapCallback callback;
	final String url;

	DirectBitmapHandler(BitmapCache loader, BitmapCache.BitmapCallback callback, String url) {
		// Binds to the constructing thread's Looper, which that thread must have.
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!BitmapCache.paused) {
				synchronized (this) {
					Bitmap bitmap = (Bitmap) msg.obj;

					callback.onBitmapLoaded(url, bitmap);
				}
			}

			break;
		}
	}
}
