/*
 * Hands clicks from a bound ParkingHomeActivity view to its onClick once the debouncing base class
 * lets them through.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeSecondClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeSecondClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Taps made while the base class is disabled are dropped before this line runs.
        activity.onClick(view);
    }
}
