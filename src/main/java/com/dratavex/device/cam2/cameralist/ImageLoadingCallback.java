/*
 * Listener given to the image loader for camera covers: only a failure is handled, by setting the
 * default cover drawable on the target view when it is an ImageView, while start, completion and
 * cancellation do nothing.
 */
package com.dratavex.device.cam2.cameralist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 封面加载: a cover that fails to load leaves the camera's default picture.
 */
class ImageLoadingCallback implements ImageLoadingListener {
	final CameraListAdapter adapter;

	ImageLoadingCallback(CameraListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Views of any other type are left as they were.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(com.dratavex.R.drawable.ezviz_default_cover);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
