/*
 * Stores the room label at the wheel's new index in the dialog's selectedRoom, which confirm then
 * reports.
 */
package com.dratavex.widget.dateview;

class RoomWheelListener implements OnWheelChangedListener {
    RoomWheelListener(LayoutSelectDialog dialog) {
        this.owner=dialog;
    }
    final LayoutSelectDialog owner;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedRoom = owner.roomOptions[newValue];
    }
}
