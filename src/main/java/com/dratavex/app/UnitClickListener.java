/*
 * Opens the single-choice picker for property right with code 3, saving the field's current text
 * as the default a null pick restores.
 */
package com.dratavex.app;

import android.view.View;

class UnitClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    UnitClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultPropertyRight = activity.propertyRightText.getText().toString();
        activity.showDatePicker(3, activity.defaultPropertyRight);
    }
}
