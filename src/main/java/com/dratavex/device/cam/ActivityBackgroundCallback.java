/*
 * Bitmap-cache callback that turns a loaded bitmap into the activity's background, wrapping it in
 * a BitmapDrawable built with the activity's resources.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dratavex.utils.BitmapCache;

class ActivityBackgroundCallback implements BitmapCache.BitmapCallback
{
    final CamMainActivity activity;
    
    ActivityBackgroundCallback(CamMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onBitmapLoaded(String key, Bitmap bmp)
    {
        // The key is ignored, and when the activity has no background view the loaded bitmap is
        // simply dropped.
        if (activity.backgroundImage != null) {
            BitmapDrawable background_bmp = new BitmapDrawable(activity.getResources(), bmp);
            activity.backgroundImage.setBackgroundDrawable(background_bmp);
        }
    }
}
