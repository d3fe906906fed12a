/*
 * Stores the hall label at the wheel's new index in the dialog's selectedHall, which confirm then
 * reports.
 */
package com.dratavex.widget.dateview;

class HallWheelListener implements OnWheelChangedListener {
    HallWheelListener(LayoutSelectDialog dialog) {
        this.owner=dialog;
    }
    final LayoutSelectDialog owner;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedHall = owner.hallOptions[newValue];
    }
}
