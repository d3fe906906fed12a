/*
 * Bitmap cache callback for the message list. It looks up the ImageView whose tag equals the
 * loaded bitmap's tag and sets the image on it. When no view currently carries that tag, the
 * bitmap is not applied.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dratavex.utils.BitmapCache;

class TaggedImageCallback implements BitmapCache.BitmapCallback {
   final DialogActivity activity;

   TaggedImageCallback(DialogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBitmapLoaded(String tag, Bitmap bitmap) {
      ImageView imageView = (ImageView)this.activity.messageListView.findViewWithTag(tag);
      if(imageView != null) {
         imageView.setImageBitmap(bitmap);
      }

   }
}
