/*
 * Redraws a PictureGridAdapter when it receives a message with what 1, as LoadPicturesRunnable
 * sends; other codes are ignored.
 */
package com.dratavex.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	
	final PictureGridAdapter adapter;

	RefreshHandler(PictureGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
