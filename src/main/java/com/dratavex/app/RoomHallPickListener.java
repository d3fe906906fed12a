/*
 * Writes the picked room and hall counts back into the form, keeping at most one character of
 * each.
 */
package com.dratavex.app;

import com.dratavex.widget.dateview.LayoutSelectDialog;

class RoomHallPickListener implements LayoutSelectDialog.LayoutSelectListener {
    private final HousePublishActivity activity;

    RoomHallPickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutSelected(String room, String hall) {

        // No room pick falls back to "1" and no hall pick to "0", not to the earlier text.
        if (room == null) {
            activity.roomCountText.setText("1");
        } else {
            // Longer labels keep only their first character, e.g. "3x" becomes "3".
            if (room.length() < 2) {
                activity.roomCountText.setText(room);
            } else {
                activity.roomCountText.setText(room.substring(0, 1));
            }
        }
        if (hall == null) {
            activity.hallCountText.setText("0");
        } else {
            if (hall.length() < 2) {
                activity.hallCountText.setText(hall);
            } else {
                activity.hallCountText.setText(hall.substring(0, 1)); // 取第一个字符
            }
        }

    }
}
