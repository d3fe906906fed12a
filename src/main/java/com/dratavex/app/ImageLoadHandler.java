/*
 * Receives each downloaded listing picture from ImageLoadRunnable on the thread whose looper it
 * was created on. Each message's arg1 holds the picture slot, 0 to 3. For each slot it adds the
 * bitmap to the grid adapter and appends it to SelectedImages.bitmaps. It then saves the bitmap to
 * a file and appends that path to SelectedImages.paths, so each bitmap and its path are added in
 * step.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.utils.SelectedImages;

class ImageLoadHandler extends Handler {
    private final HouseInfoResponseHandler responseHandler;

    ImageLoadHandler(HouseInfoResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only slot 0 makes the grid visible and hides cameraView; slots 1 to 3 only add. Messages
        // with any other arg1 are ignored.
        if (msg.arg1 == 0) {
            responseHandler.activity.imageGrid.setVisibility(View.VISIBLE);
            responseHandler.activity.cameraView.setVisibility(View.GONE);
            responseHandler.activity.imageAdapter.addBitmap((Bitmap) msg.obj);
            SelectedImages.bitmaps.add((Bitmap) msg.obj);
            // savePhoto runs here on the looper thread, and its returned path is stored next to
            // the bitmap just added.
            SelectedImages.paths.add(responseHandler.activity.savePhoto((Bitmap) msg.obj));
        } else if (msg.arg1 == 1) {
            responseHandler.activity.imageAdapter.addBitmap((Bitmap) msg.obj);
            SelectedImages.bitmaps.add((Bitmap) msg.obj);
            SelectedImages.paths.add(responseHandler.activity.savePhoto((Bitmap) msg.obj));
        } else if (msg.arg1 == 2) {
            responseHandler.activity.imageAdapter.addBitmap((Bitmap) msg.obj);
            SelectedImages.bitmaps.add((Bitmap) msg.obj);
            SelectedImages.paths.add(responseHandler.activity.savePhoto((Bitmap) msg.obj));
        } else if (msg.arg1 == 3) {
            responseHandler.activity.imageAdapter.addBitmap((Bitmap) msg.obj);
            SelectedImages.bitmaps.add((Bitmap) msg.obj);
            SelectedImages.paths.add(responseHandler.activity.savePhoto((Bitmap) msg.obj));
        }

    }
}
