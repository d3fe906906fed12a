/*
 * Drains BitmapCache.requestedFiles in order, taking each bitmap from cache.cache and writing it
 * as PNG into the imgdata table, one row per address. It polls once a second while the list is
 * empty, and an interrupt ends it. As a daemon thread, it does not keep the process alive.
 */
package com.dratavex.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.dratavex.entity.UrlData;

import java.io.ByteArrayOutputStream;

/**
 * BitmapCache 的后台线程：把新下载的图片存进 imgdata 表，下次直接从数据库读取。
 * It runs for the life of the process and waits while there is nothing to save.
 */
class ImageSaveThread extends Thread {
	private final BitmapCache cache;

	ImageSaveThread(BitmapCache cache) {
		this.cache = cache;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			String url = null;
			synchronized (cache.requestedFiles) {
				if (!cache.requestedFiles.isEmpty()) {
					// Only the take from the list is locked. Compression and database work run
					// outside the lock, so threads adding addresses are not held up.
					url = cache.requestedFiles.remove(0);
				}
			}
			if (url == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				continue;
			}
			Bitmap bitmap = cache.cache.get(url);
			// If the bitmap has left the memory cache, or no context is set yet, the address is
			// dropped and not retried.
			if (bitmap == null || BitmapCache.appContext == null) {
				continue;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless and ignores the quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			ContentValues values = new ContentValues();
			// Stored under the full address, as BitmapCache looks rows up.
			values.put("url", UrlData.SERVER_IMAGE_URL + url);
			values.put("idata", out.toByteArray());
			values.put("flag", 0);
			SQLiteDatabase db = DBOpenHelper.getDatabase(BitmapCache.appContext);
			// Deleting before inserting keeps a single row per address.
			db.delete(DBOpenHelper.ImgData, "url=?", new String[] { UrlData.SERVER_IMAGE_URL + url });
			db.insert(DBOpenHelper.ImgData, null, values);
		}
	}
}
