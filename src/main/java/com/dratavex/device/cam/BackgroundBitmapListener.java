/*
 * Receives a bitmap once BitmapCache has loaded it. If the activity still has its advert image
 * view, the bitmap is wrapped in a drawable and set as that view's background.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dratavex.utils.BitmapCache;

class BackgroundBitmapListener implements BitmapCache.BitmapCallback {
    final PushundaCameraActivity activity;

    BackgroundBitmapListener(PushundaCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // advertImage can be null when the callback arrives, and then the loaded bitmap is
        // ignored.
        if (activity.advertImage != null) {
            BitmapDrawable background = new BitmapDrawable(activity.getResources(), bitmap);
            activity.advertImage.setBackgroundDrawable(background);
        }
    }
}
