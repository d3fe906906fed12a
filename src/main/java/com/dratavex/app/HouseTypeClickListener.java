/*
 * Opens the single-choice picker for house type with code 2, saving the field's current text as
 * the default a null pick restores.
 */
package com.dratavex.app;

import android.view.View;

class HouseTypeClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    HouseTypeClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultHouseType = activity.houseTypeText.getText().toString();
        activity.showDatePicker(2, activity.defaultHouseType);
    }
}
