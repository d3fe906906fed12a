/*
 * Bitmap loader callback that puts a loaded image into the detail page's avatar view. It does
 * nothing when that view is null, and it ignores the url argument.
 */
package com.dratavex.app;

import android.graphics.Bitmap;

import com.dratavex.utils.BitmapCache;

class IntegralAuctionDetailSecondImageListener implements BitmapCache.BitmapCallback {

    private final IntegralAuctionDetailActivity activity;

    IntegralAuctionDetailSecondImageListener(IntegralAuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (activity.avatarView != null) {
            activity.avatarView.setImageBitmap(bitmap);
        }
    }
}
