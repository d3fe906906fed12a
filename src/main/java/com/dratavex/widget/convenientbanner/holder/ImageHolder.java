/*
 * One holder serves one page: createView makes the CENTER_CROP ImageView it keeps, and updateUI
 * then asks the shared ImageLoader to load the data's text into it as a URL.
 */
package com.dratavex.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner page showing the picture at a URL, with the placeholder while loading or on failure.
 */
public class ImageHolder {

	private final DisplayImageOptions options;
	private ImageView imageView;

	public ImageHolder(int placeholderRes) {
		// The same placeholder covers loading, an empty URI and failure, and loaded images are
		// cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}

	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	public void updateUI(Context context, int position, Object data) {
		// updateUI works on the view from the last createView, so that call must come first; null
		// data is passed as a null URI and gets the placeholder.
		ImageLoader.getInstance().displayImage(data == null ? null : data.toString(), imageView, options);
	}
}
