/*
 * Sets a loaded cover on its ImageView only when the first extra parameter equals the view's
 * current tag, so a bitmap requested for a row since rebound is dropped and logged. A null view or
 * bitmap is logged and ignored.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements BitmapCache.BitmapLoadCallback {
    final BucketAdapter adapter;


    BucketImageCallback(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap,
                               Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }
        String tag = (String) params[0];
        if (tag != null && tag.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }

    }

}
