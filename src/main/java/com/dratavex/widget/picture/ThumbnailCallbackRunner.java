/*
 * Passes the loader's view, thumbnail and key to its callback, on whichever thread runs the cache
 * handler.
 */
package com.dratavex.widget.picture;

class ThumbnailCallbackRunner implements Runnable {
    final ThumbnailLoader loader;

    ThumbnailCallbackRunner(ThumbnailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onBitmapLoaded(loader.view, loader.thumb, loader.key);
    }
}
