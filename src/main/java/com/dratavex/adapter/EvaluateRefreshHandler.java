/*
 * Receives the load thread's messages on the handler's Looper thread. what 1 makes the adapter
 * call notifyDataSetChanged, and every message is then passed to Handler's own handling.
 */
package com.dratavex.adapter;

import android.os.Handler;
import android.os.Message;

class EvaluateRefreshHandler extends Handler {
    
    final EvaluateImageAdapter adapter;
    
    EvaluateRefreshHandler(EvaluateImageAdapter adapter) {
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
