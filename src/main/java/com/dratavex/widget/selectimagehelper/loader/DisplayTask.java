/*
 * Background job that decodes an image scaled to its ImageView's size, rotates it when the loader
 * reports a nonzero degree, caches it, then posts a LoadResult to the loader's handler and
 * releases its semaphore.
 */
package com.dratavex.widget.selectimagehelper.loader;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 展示任务
 * 
 */
class DisplayTask implements Runnable {
	private final ImageLoader loader;
	private final ImageView imageView;
	private final String imagePath;

	DisplayTask(ImageLoader loader, ImageView imageView, String imagePath) {
		this.loader = loader;
		this.imageView = imageView;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		// 根据imageView大小加载图片
		final ImageLoader.ImageSize viewSize = loader.getImageViewSize(imageView);
		final int reqWidth = viewSize.width;
		final int reqHeight = viewSize.height;
		final Bitmap bmp0 = loader.decodeSampledBitmap(imagePath, reqWidth, reqHeight);
		final int degree = loader.getRotationDegree(imagePath);
		
		final Bitmap bmp;
		if(degree != 0){
			bmp=loader.rotateBitmap(bmp0, degree);
		}else{
			bmp=bmp0;
		}
		
		loader.addBitmapToCache(imagePath, bmp);
		// 把图片加载到imageview
		ImageLoader.LoadResult result = loader.new LoadResult();
		// The result takes the cached bitmap by path rather than bmp directly, so it gets whatever
		// the cache holds for that key.
		result.data=loader.getBitmapFromCache(imagePath);
		result.imageView=imageView;
		result.imagePath=imagePath;
		Message msg=Message.obtain();
		msg.obj=result;
		loader.handler.sendMessage(msg);
		loader.semaphore.release();
	}
}
