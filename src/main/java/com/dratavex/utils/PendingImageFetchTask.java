package com.dratavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.dratavex.entity.UrlData;

import java.io.IOException;

class PendingImageFetchTask implements Runnable {
	   final BitmapCache loader;
	   final String url;
	   final Handler handler;

	   PendingImageFetchTask(BitmapCache loader, String url, Handler handler) {
	      this.loader = loader;
	      this.url = url;
	      this.handler = handler;
	   }

	   @Override
	   public void run() {
	      byte[] body = null;
	      loader.logger.log("AsyncImageLoader=10");
	      Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
	      // The url is in failedRequests for the whole fetch. It is removed at the end whether or not
	      // the download worked, provided nothing but IOException is thrown.
	      loader.failedRequests.add(url);

	      try {
	         loader.logger.log("img_url=" + UrlData.SERVER_IMAGE_URL + url);
	         body = HttpHelper.requestBytes(UrlData.SERVER_IMAGE_URL + url, null, 2);
	         if (body != null) {
	            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
	            loader.cache.put(url, bitmap);
	            Message msg = handler.obtainMessage(0, bitmap);
	            handler.sendMessage(msg);
	         }
	      } catch (IOException e) {
	         e.printStackTrace();
	      }

	      // Cache bookkeeping happens before the removal below, so for a moment the url can be in
	      // both requestedUrls and failedUrls.
	      if (body != null && !loader.requestedFiles.contains(url)) {
	         loader.logger.log("add to cache--->" + url);
	         loader.requestedFiles.add(url);
	         if (loader.loaderThread.getState() == Thread.State.NEW) {
	            loader.loaderThread.start();
	            loader.logger.log("start thread again");
	         }
	      }

	      // Runs after a failed download too, so failedRequests only holds fetches still in progress.
	      loader.failedRequests.remove(url);
	   }
	}
