/*
 * Keeps one set of Universal Image Loader display options per placeholder drawable and applies it
 * to every load made through that instance. An instance is created the first time its placeholder
 * is asked for and shared afterwards. All instances forward to the single process-wide
 * ImageLoader, which must be initialized with a configuration before the first display or load.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dratavex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载：按占位图各用一套显示选项，经 Universal Image Loader（由 EstateApplication 初始化）加载网络图片。
 */
public class ImageLoader2 {

	/**
	 * One loader per placeholder image, shared by every caller.
	 */
	private static final Map<Integer, ImageLoader2> loaders = new HashMap<Integer, ImageLoader2>();

	private final DisplayImageOptions options;

	private ImageLoader2(int defaultImage) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 使用默认占位图
	 */
	public static ImageLoader2 getInstance() {
		return getInstance(R.drawable.default_icon_1);
	}

	/**
	 * 使用指定的占位图（加载中、地址为空、加载失败时显示）
	 */
	public static synchronized ImageLoader2 getInstance(int defaultImage) {
		ImageLoader2 loader = loaders.get(defaultImage);
		if (loader == null) {
			loader = new ImageLoader2(defaultImage);
			loaders.put(defaultImage, loader);
		}
		return loader;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public void displayImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public void displayImage(ImageView imageView, String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	/**
	 * 同 displayImage
	 */
	public void display(ImageView imageView, String url) {
		displayImage(imageView, url);
	}

	/**
	 * 同步加载图片，在工作线程调用；失败时返回 null。
	 */
	public Bitmap loadBitmap(String url) {
		// Blocks until the image is loaded, with the same caches and options as the display calls.
		return ImageLoader.getInstance().loadImageSync(url, options);
	}
}
