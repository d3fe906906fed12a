/*
 * Passes debounced clicks on a bound ParkingHomeActivity view to its onClick method, with the
 * clicked view as the argument.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeEighthClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeEighthClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only the first of several rapid taps gets past the base class to this call.
        activity.onClick(view);
    }
}
