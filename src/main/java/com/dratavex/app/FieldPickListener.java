/*
 * Receives the choice from a content-select dialog and writes it into one of four activity text
 * fields. The field is picked by the type code given at construction: 1 orientation, 2 house type,
 * 3 property right, 7 area. The same codes are passed to showDatePicker by the matching click
 * listeners.
 */
package com.dratavex.app;

import com.dratavex.widget.dateview.ContentSelectDialog;

class FieldPickListener implements ContentSelectDialog.ContentSelectListener {
    private final HousePublishActivity activity;
    private final int type;

    FieldPickListener(HousePublishActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onContentSelected(String value) {
        // Each block checks its own code; any other type code changes nothing.
        if (type == 1) {
            // A null value writes back the default the click listener saved just before opening
            // the picker, so the field keeps its previous text.
            if (value == null) {
                activity.orientationText.setText(activity.defaultOrientation);
            } else {
                activity.orientationText.setText(value);
            }
        }

        if (type == 2) {
            if (value == null) {
                activity.houseTypeText.setText(activity.defaultHouseType);
            } else {
                activity.houseTypeText.setText(value);
            }
        }

        if (type == 3) {
            if (value == null) {
                activity.propertyRightText.setText(activity.defaultPropertyRight);
            } else {
                activity.propertyRightText.setText(value);
            }
        }

        if (type == 7) {
            if (value == null) {
                activity.areaNameText.setText(activity.defaultArea);
            } else {
                activity.areaNameText.setText(value);
            }
        }
    }
}
