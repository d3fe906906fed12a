/*
 * Receives a bitmap loaded through BitmapCache and shows it as the background of the activity's
 * camera background view.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dratavex.utils.BitmapCache;

class BackgroundImageLoadCallback implements BitmapCache.BitmapCallback
{
    final CamMainActivity2 activity;

    BackgroundImageLoadCallback(CamMainActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap)
    {
    	// The view may be absent, and the bitmap is then dropped; the url argument is not used.
    	if(activity.cameraBackground != null)
    	{
	        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
	    	activity.cameraBackground.setBackgroundDrawable(drawable);
    	}
    }
}
