/*
 * BitmapCache callback that sets a loaded bitmap on the detail activity's imageView. It skips the
 * bitmap while that view is null and ignores the url.
 */
package com.dratavex.app;

import android.graphics.Bitmap;

import com.dratavex.utils.BitmapCache;

/** 异步加载图片回调 */
class ImageLoadCallbackAdapter implements BitmapCache.BitmapCallback {
		final IntegralAuctionHistoryDetailActivity activity;

		ImageLoadCallbackAdapter(IntegralAuctionHistoryDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onBitmapLoaded(String url, Bitmap bitmap) {
			if (activity.imageView != null)
				activity.imageView.setImageBitmap(bitmap);
		}
	}
