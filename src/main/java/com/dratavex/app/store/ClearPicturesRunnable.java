/*
 * Clears the shared selected-photo lists, refreshes the complaint page's photo grid and closes
 * that page. ComplainFinishThread posts it to the UI thread because it touches the adapter and
 * activity.
 */
package com.dratavex.app.store;

import com.dratavex.utils.SelectedImages;

class ClearPicturesRunnable implements Runnable {
    final ComplainFinishThread thread;

    ClearPicturesRunnable(ComplainFinishThread thread) {

        this.thread = thread;
    }

    @Override
    public void run() {
        // Both static lists are cleared together so their indexes stay aligned, and the next
        // complaint page starts with no photos.
        SelectedImages.paths.clear();
        SelectedImages.bitmaps.clear();
        thread.handler.activity.photoAdapter.notifyDataSetChanged();
        thread.handler.activity.finish();
    }
}
