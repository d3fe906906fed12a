// Replacement for the EZVIZ SDK's bundled copy of Universal Image Loader: it hands the work to the served library's ImageLoader, which the application configures at start.
package com.videogo.universalimageloader.core;

import android.widget.ImageView;

import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		// There is no init here: the served ImageLoader must be initialised before this call, or
		// it throws.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
	}

	public void clearMemoryCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}
}
