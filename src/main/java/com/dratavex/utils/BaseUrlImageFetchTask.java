/*
 * Downloads one image at baseUrl plus url on a low-priority thread, decodes it, caches it under
 * url and posts it to the handler as message 0. While the fetch runs, url sits in
 * loader.failedRequests. After a download that returned bytes, url is added once to
 * requestedFiles, and the loader thread is started if it never was.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.IOException;

class BaseUrlImageFetchTask implements Runnable {
	   final BitmapCache loader;
	   final String url;
	   final String baseUrl;
	   final Handler handler;

	   BaseUrlImageFetchTask(BitmapCache loader, String url, String baseUrl, Handler handler) {
	      this.loader = loader;
	      this.url = url;
	      this.baseUrl = baseUrl;
	      this.handler = handler;
	   }

	   @Override
	   public void run() {
	      byte[] body = null;
	      loader.logger.log("AsyncImageLoader=10");
	      Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
	      loader.failedRequests.add(url);

	      try {
	         loader.logger.log("img_url=" + baseUrl + url);
	         // The address is plain concatenation with no separator added, so baseUrl must end
	         // with any slash it needs. The cache key is url alone.
	         body = HttpHelper.requestBytes(baseUrl + url, null, 2);
	         if (body != null) {
	            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
	            loader.cache.put(url, bitmap);
	            Message msg = handler.obtainMessage(0, bitmap);
	            handler.sendMessage(msg);
	         }
	      } catch (IOException e) {
	         e.printStackTrace();
	      }

	      if (body != null && !loader.requestedFiles.contains(url)) {
	         loader.logger.log("add to cache--->" + url);
	         loader.requestedFiles.add(url);
	         // getState is NEW only before the first start, so this starts the thread at most once
	         // and never restarts a finished one.
	         if (loader.loaderThread.getState() == Thread.State.NEW) {
	            loader.loaderThread.start();
	            loader.logger.log("start thread again");
	         }
	      }

	      // Runs after a failed download too, so failedRequests only holds fetches still in progress.
	      loader.failedRequests.remove(url);
	   }
	}
