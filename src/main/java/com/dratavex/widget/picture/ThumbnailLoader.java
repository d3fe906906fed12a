/*
 * Loads one thumbnail on its own thread, stores it in the BitmapCache under cacheKey, then posts
 * the callback to the cache's handler. A file load decodes path at full size and falls back to the
 * cache entry for key; otherwise only that entry is used.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbnailLoader extends Thread {
    final BitmapCache cache;
    final boolean fromFile;
    final String path;
    final String key;
    final String cacheKey;
    final BitmapCache.BitmapLoadCallback callback;
    final ImageView view;

    ThumbnailLoader(BitmapCache cache, boolean fromFile, String path, String key, String cacheKey,
                    BitmapCache.BitmapLoadCallback callback, ImageView view) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.path = path;
        this.key = key;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.view = view;
    }

    Bitmap thumb;

    @Override
    public void run() {
        try {
            if (fromFile) {
                thumb = BitmapFactory.decodeFile(path);
                if (thumb == null) {
                    thumb = cache.getBitmap(key);
                }
            } else {
                thumb = cache.getBitmap(key);
            }
        } catch (Exception e) {
        }

        // A failed or throwing load leaves thumb null, replaced here by
        // AlbumActivity.defaultBitmap, so cache and callback get a bitmap unless that default is
        // null.
        if (thumb == null) {
            thumb = AlbumActivity.defaultBitmap;
        }

        Log.e(cache.TAG, "-------thumb------" + thumb);
        cache.put(cacheKey, thumb);

        if (callback != null) {
            cache.handler.post(new ThumbnailCallbackRunner(this));
        }
    }


}
