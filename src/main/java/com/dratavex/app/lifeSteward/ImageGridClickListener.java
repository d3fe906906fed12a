/*
 * Handles taps on the photo grid, which holds at most three photos. A tap one past the last photo
 * opens picking for the remaining slots. Any other tap previews the existing photos starting at
 * the tapped one.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;
import android.widget.AdapterView;

class ImageGridClickListener implements AdapterView.OnItemClickListener {
    final ChooseServiceTimeAndPlaceActivity activity;

    ImageGridClickListener(ChooseServiceTimeAndPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.imagePaths.size()) {
            // The allowance is what is left of three, e.g. with one photo already chosen, 3 - 1 =
            // 2 more may be picked.
            activity.pickPhotos(3 - activity.imagePaths.size());
            activity.showPhotoOptions();
        } else {
            activity.previewPhotos(activity.imagePaths, position);
        }
    }
}
