/*
 * Forwards clicks on a bound ParkingHomeActivity view to its onClick method, after
 * DebouncingOnClickListener has dropped rapid repeat taps.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeThirdClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeThirdClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes the tapped view on unchanged to the activity.
        activity.onClick(view);
    }
}
