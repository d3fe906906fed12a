/*
 * Bitmap loader callback that puts a loaded image into the detail page's goods image view. It does
 * nothing when that view is null, and it ignores the url argument.
 */
package com.dratavex.app;

import android.graphics.Bitmap;

import com.dratavex.utils.BitmapCache;

class IntegralAuctionDetailImageListener implements BitmapCache.BitmapCallback {

    private final IntegralAuctionDetailActivity activity;

    IntegralAuctionDetailImageListener(IntegralAuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (activity.goodsImageView != null) {
            activity.goodsImageView.setImageBitmap(bitmap);
        }
    }
}
