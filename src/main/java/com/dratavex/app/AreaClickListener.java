/*
 * Opens the single-choice picker for the area field with type code 7, first storing the field's
 * current text as the default a null pick restores.
 */
package com.dratavex.app;

import android.view.View;

class AreaClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    AreaClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultArea = activity.areaNameText.getText().toString();
        activity.showDatePicker(7, activity.defaultArea);
    }
}
