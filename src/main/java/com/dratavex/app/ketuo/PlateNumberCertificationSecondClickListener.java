/*
 * Relays clicks from a second bound KetuoPlateNumberCertificationActivity view to the activity's
 * onClick, with rapid repeats filtered by the base class.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlateNumberCertificationSecondClickListener extends DebouncingOnClickListener {
    final KetuoPlateNumberCertificationActivity$$ViewBinder binder;
    final KetuoPlateNumberCertificationActivity activity;

    PlateNumberCertificationSecondClickListener(KetuoPlateNumberCertificationActivity$$ViewBinder binder, KetuoPlateNumberCertificationActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed unchanged, so the activity can act on that view.
        activity.onClick(view);
    }
}
