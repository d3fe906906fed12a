/*
 * Handles taps in the evaluation photo grid. The position equal to
 * ImageSelection.selectedBitmaps.size() opens the photo dialog. Any other position opens
 * PhotoActivity with that position as the "id" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PhotoActivity;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    final ShoppingOrderEvaluateActivity activity;

    PhotoItemClickListener2(ShoppingOrderEvaluateActivity shoppingOrderEvaluateActivity) {
        activity = shoppingOrderEvaluateActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 selected images, positions 0 to 2 open PhotoActivity and position 3 calls
        // showPhotoDialog. Exceptions from the dialog are only printed.
        if (position == ImageSelection.selectedBitmaps.size()) {
            try {
                activity.showPhotoDialog();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putExtra("id", position);
            activity.startActivity(intent);
        }
    }
}
