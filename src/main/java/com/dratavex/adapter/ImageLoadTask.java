/*
 * Decodes the shared ImageSelection paths for PublishedImageAdapter on a background thread. Each
 * bitmap is appended to selectedBitmaps and saved via PictureFileUtils under its file name without
 * folder or extension. A what=1 message goes to the adapter's handler after each picture and once
 * when the loop ends.
 */
package com.dratavex.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import com.dratavex.utils.Logger2;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;

class ImageLoadTask implements Runnable {
    
    final PublishedImageAdapter adapter;
    
    ImageLoadTask(PublishedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
    	Bitmap bitMap = null;
        // selectedCount is how many paths have already been handled, so each call resumes with the
        // first path not yet tried.
        while (ImageSelection.selectedCount != ImageSelection.selectedPaths.size()) {
            try {
                String path = ImageSelection.selectedPaths.get(ImageSelection.selectedCount);
                Logger2.debugLog("path---------------"+path);
                bitMap = ImageSelection.decodeSampledBitmap(path);
                ImageSelection.selectedBitmaps.add(bitMap);
                PictureFileUtils.saveBitmap(bitMap, ""+ path.substring(path.lastIndexOf("/")+1, path.lastIndexOf(".")));
                ImageSelection.selectedCount ++;
                Message msg = new Message();
                msg.what = 1;
                adapter.handler.sendMessage(msg);
            } catch (Exception e) {
                // A failed path only advances the cursor and adds no bitmap, so selectedBitmaps
                // can end up shorter than selectedPaths.
                e.printStackTrace();
                ImageSelection.selectedCount ++;
            }
        }
        // Final refresh for the case where no path was pending or the last one failed.
        Message msg = new Message();
        msg.what = 1;
        adapter.handler.sendMessage(msg);
    }
}
