/*
 * Downloads one image from UrlData.SERVER_IMAGE_URL plus url at lowest thread priority, caches the
 * decoded bitmap under url and posts it to the handler as message 0. It does not record url in
 * failedRequests while fetching.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.dratavex.entity.UrlData;

import java.io.IOException;

class ImageFetchTask implements Runnable {
	final BitmapCache loader;
	final String url;
	final Handler handler;

	ImageFetchTask(BitmapCache loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		byte[] body = null;
		loader.logger.log("AsyncImageLoader=10");
		// Lowers the priority of whichever thread runs this task, not of the loader as a whole.
		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
		try {
			loader.logger.log("img_url=" + UrlData.SERVER_IMAGE_URL + url);
			body = HttpHelper.requestBytes(UrlData.SERVER_IMAGE_URL + url, null, 2);

			if (body != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0,
						body.length);

				loader.cache.put(url, bitmap);

				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
			}
		} catch (IOException e) {
			// An IOException leaves body null, so nothing is cached or posted and requestedFiles
			// is not updated.
			e.printStackTrace();
		}
		if ((body != null) && (!loader.requestedFiles.contains(url))) {
			loader.logger.log("add to cache--->" + url);
			loader.requestedFiles.add(url);
			if (loader.loaderThread.getState() == Thread.State.NEW) {
				loader.loaderThread.start();
				loader.logger.log("start thread again");
			}
		}
	}
}
