/*
 * Opens the room and hall picker with code 0. Before that, it saves both fields' current texts on
 * the activity as its defaults.
 */
package com.dratavex.app;

import android.view.View;

class RoomHallClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    RoomHallClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultRoomCount = activity.roomCountText.getText().toString();
        activity.defaultHallCount = activity.hallCountText.getText().toString();
        activity.showDateRangePicker(0, activity.defaultRoomCount, activity.defaultHallCount);
    }
}
