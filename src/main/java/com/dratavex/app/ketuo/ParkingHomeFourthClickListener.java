/*
 * Connects a bound ParkingHomeActivity view to the activity's onClick, filtering rapid repeat taps
 * through DebouncingOnClickListener.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeFourthClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeFourthClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only for taps the base class accepts; the activity receives the original view.
        activity.onClick(view);
    }
}
