/*
 * Receives ImageLoadTask's messages on the handler's Looper thread. what 1 makes
 * PublishedImageAdapter call notifyDataSetChanged, and every message is then passed on to Handler.
 */
package com.dratavex.adapter;

import android.os.Handler;
import android.os.Message;

class ImageRefreshHandler extends Handler {
    
    final PublishedImageAdapter adapter;
    
    ImageRefreshHandler(PublishedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            adapter.notifyDataSetChanged();
            break;
        }
        super.handleMessage(msg);
    }
}
