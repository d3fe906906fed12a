/*
 * Opens the single-choice picker for orientation with code 1, saving the field's current text as
 * the default a null pick restores.
 */
package com.dratavex.app;

import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    OrientationClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultOrientation = activity.orientationText.getText().toString();
        activity.showDatePicker(1, activity.defaultOrientation);
    }
}
