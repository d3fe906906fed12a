/*
 * Loads each ad image URL of the activity synchronously, in list order, and posts every result to
 * the given handler as a message with arg1 1, arg2 the list index and obj the bitmap, which may be
 * null.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AdsBitmapLoadTask implements Runnable
{
	final MicroShopAdsActivity activity;
	final Handler handler;
	
	AdsBitmapLoadTask(MicroShopAdsActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// The active flag is read once, so closing the activity mid-loop does not stop the
		// remaining loads.
		if (activity.isActive)
		{
			int count = activity.imageUrls.size();
			for (int fileIndex = 0; fileIndex < count; fileIndex++)
			{
				Message msg = new Message();
				Bitmap bitmap = activity.imageLoader.loadImageSync((String) activity.imageUrls.get(fileIndex));
				msg.arg1 = 1;
				msg.arg2 = fileIndex;
				msg.obj = bitmap;
				handler.sendMessage(msg);
			}
		}
	}
}
