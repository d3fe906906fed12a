/*
 * On message 0, passes the bitmap to the callback for its url, unless BitmapCache.paused is set or
 * the bitmap is null. Other what values are ignored.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CheckedBitmapHandler extends Handler {
	final BitmapCache loader;
	final BitmapCache.BitmapCallback callback;
	final String url;

	CheckedBitmapHandler(BitmapCache loader, BitmapCache.BitmapCallback callback, String url) {
		// super() binds this handler to the constructing thread's Looper, so it must be created on
		// a thread that has one.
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

					if (bitmap != null) {
						callback.onBitmapLoaded(url, bitmap);
					}
				}

			}
			break;
		}
	}
}
