/*
 * Takes the messages posted by AdsBitmapLoadTask: each non-null bitmap tagged with arg1 1 is
 * written as a JPEG to external storage, and the written file is appended to the activity's
 * imageFiles.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

class AdsBitmapSaveHandler extends Handler
{
	final MicroShopAdsActivity activity;
	
	AdsBitmapSaveHandler(MicroShopAdsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if (msg.arg1 == 1)
		{			
			try
			{
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null)
				{
					// The name joins the list index and the timestamp name, e.g. index 2 gives the
					// external root plus "/2" followed by the timestamp part.
					File file = new File(Environment.getExternalStorageDirectory() + "/" + msg.arg2 + MicroShopAdsActivity.getTimeStampFileName());
					FileOutputStream fos = new FileOutputStream(file);
					try
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
					finally
					{
						fos.close();
					}
					// Reached only when compressing and closing succeed; an IOException skips the
					// add and is just printed.
					activity.imageFiles.add(file);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
