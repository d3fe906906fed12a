/*
 * Relays clicks that pass the base class's debouncing to ParkingHomeActivity.onClick, passing
 * along the view that was tapped.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeFifthClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeFifthClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is forwarded unchanged, so the activity can act on that view.
        activity.onClick(view);
    }
}
