/*
 * Routes debounced clicks on a bound view to ParkingHomeActivity.onClick, along with the view that
 * received the click.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingHomeSeventhClickListener extends DebouncingOnClickListener {
    final ParkingHomeActivity$$ViewBinder binder;
    final ParkingHomeActivity activity;

    ParkingHomeSeventhClickListener(ParkingHomeActivity$$ViewBinder binder, ParkingHomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed as is; any repeat within the base class's disabled window never
        // arrives here.
        activity.onClick(view);
    }
}
