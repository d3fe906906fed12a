/*
 * Bitmap loader callback that puts a loaded image into the history detail page's image view. It
 * does nothing when that view is null, and it ignores the url argument.
 */
package com.dratavex.app;

import android.graphics.Bitmap;

import com.dratavex.utils.BitmapCache;

class IntegralAuctionHistoryDetailImageListener implements BitmapCache.BitmapCallback {

    private final IntegralAuctionHistoryDetailActivity activity;

    IntegralAuctionHistoryDetailImageListener(IntegralAuctionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (activity.imageView != null) {
            activity.imageView.setImageBitmap(bitmap);
        }
    }
}
