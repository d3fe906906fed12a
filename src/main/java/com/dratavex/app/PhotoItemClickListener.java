/*
 * Click handler for the repairs screen's photo grid. The slot just after the selected images opens
 * the photo source sheet, and any other slot opens PhotoActivity at that index.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PhotoActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineRepairsActivity activity;

    PhotoItemClickListener(OnlineRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // For example, with 2 selected images, positions 0 and 1 open PhotoActivity and
            // position 2 calls showPhotoSheetAlt.
            if (position == ImageSelection.selectedBitmaps.size()) {
                try {
                    activity.showPhotoSheetAlt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent it = new Intent(activity, PhotoActivity.class);
                it.putExtra("id", position);
                activity.startActivity(it);
            }
        }
    }
