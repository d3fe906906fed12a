/*
 * Image-loading callbacks that drive a photo fragment's progress view. The view is shown when
 * loading starts and hidden on failure or completion. On failure, the library's FailReason type is
 * mapped to a toast message. On success, the fragment's attacher is updated so it works with the
 * newly loaded image.
 */
package com.dratavex.app.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoImageLoadingListener extends SimpleImageLoadingListener {
	final PhotoViewFragment fragment;

	PhotoImageLoadingListener(PhotoViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		String message = null;
		// Each of the five listed failure types sets its own message; a type matching none of them
		// leaves message null when it reaches the toast.
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "图片不存在";
			break;
		case DECODING_ERROR:
			message = "图片无法显示";
			break;
		case NETWORK_DENIED:
			message = "网络有问题，无法下载";
			break;
		case OUT_OF_MEMORY:
			message = "图片太大无法显示";
			break;
		case UNKNOWN:
			message = "未知的错误";
			break;
		}
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT)
				.show();
		// The progress view is hidden after the toast, so it disappears on failure just as it does
		// on success.
		fragment.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressView.setVisibility(View.GONE);
		fragment.attacher.update();
	}
}
