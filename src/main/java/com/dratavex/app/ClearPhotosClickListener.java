/*
 * Positive-button handler for the confirmation raised by PhotoLongClickListener. It clears the
 * shared SelectedImages.bitmaps list and resets the preview image to the pic_add drawable.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.R;
import com.dratavex.utils.SelectedImages;

class ClearPhotosClickListener implements DialogInterface.OnClickListener{
    final PhotoLongClickListener listener;

    ClearPhotosClickListener( PhotoLongClickListener listener){
        this.listener = listener;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 清空已选图片
            SelectedImages.bitmaps.clear();
            listener.activity.previewImage.setImageResource(R.drawable.pic_add);
        }
    }
