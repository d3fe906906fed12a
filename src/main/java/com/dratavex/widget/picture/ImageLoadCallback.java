/*
 * Callback for the asynchronous bitmap cache. It puts a loaded bitmap into its ImageView only if
 * the view is still bound to the same image, and otherwise logs under the adapter's tag.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadCallback implements BitmapCache.BitmapLoadCallback {

    final ImageGridAdapter adapter;

    ImageLoadCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            String path = (String) params[0];
            // params[0] carries the requested path and the view's tag holds the path it currently
            // shows, so a bitmap arriving for a recycled view is dropped.
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }
}
