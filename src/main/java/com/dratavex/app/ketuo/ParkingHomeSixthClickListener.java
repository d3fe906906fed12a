/*
 * Delivers a bound ParkingHomeActivity view's clicks to the activity's onClick after the base
 * class has filtered out repeated taps.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeSixthClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeSixthClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity receives the clicked view itself and handles the click as if it had been
        // registered directly.
        activity.onClick(view);
    }
}
