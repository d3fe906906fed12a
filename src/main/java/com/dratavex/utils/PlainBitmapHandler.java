/*
 * On message 0, while BitmapCache.paused is false, passes msg.obj as a bitmap, null included, to
 * the callback for url. Callbacks run on the Looper of the thread that built the handler.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PlainBitmapHandler extends Handler {
	   final BitmapCache loader;
	   final BitmapCache.BitmapCallback callback;
	   final String url;

	   PlainBitmapHandler(BitmapCache loader, BitmapCache.BitmapCallback callback, String url) {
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
	         // Every other what value ends here with no effect.
	         default:
	      }
	   }
	}
