/*
 * Forwards debounced clicks on a bound ParkingHomeActivity view to the activity's onClick method.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class drops clicks that arrive before it re-enables itself, so only the first
        // tap reaches here.
        activity.onClick(view);
    }
}
