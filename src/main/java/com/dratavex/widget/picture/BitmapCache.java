/*
 * Keeps thumbnails in a map of soft references, so the VM may drop them under memory pressure and
 * a later lookup then misses. display answers a hit at once on the caller's thread; a miss starts
 * a new ThumbnailLoader thread each time, so two misses for one key load twice. put and getBitmap
 * are synchronized so the map can be used from several threads.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Thumbnail cache of the album screens: bitmaps by key, softly held, loaded from the file on a
 * ThumbnailLoader thread when missing; the callback then runs on the main thread.
 */
public class BitmapCache {

	public interface BitmapLoadCallback {
		void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	final String TAG = getClass().getSimpleName();
	final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public synchronized void put(String key, Bitmap bitmap) {
		// A null key or a null bitmap is ignored.
		if (key != null && bitmap != null) {
			cache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	public synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> reference = key == null ? null : cache.get(key);
		// A collected bitmap reads as a miss; its empty entry stays in the map.
		return reference == null ? null : reference.get();
	}

	/**
	 * Gives the bitmap for key to the callback: at once when cached, else after loading it from
	 * path. The callback gets key as its one extra parameter.
	 */
	public void display(ImageView imageView, String path, String key, BitmapLoadCallback callback) {
		Bitmap cached = getBitmap(key);
		if (cached != null) {
			if (callback != null) {
				callback.onBitmapLoaded(imageView, cached, key);
			} else {
				imageView.setImageBitmap(cached);
			}
			return;
		}
		new ThumbnailLoader(this, path != null, path, key, key, callback, imageView).start();
	}
}
