/*
 * Forwards debounced clicks on a bound KetuoPlateNumberCertificationActivity view to the
 * activity's onClick method.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlateNumberCertificationClickListener extends DebouncingOnClickListener {
    final KetuoPlateNumberCertificationActivity$$ViewBinder binder;
    final KetuoPlateNumberCertificationActivity activity;

    PlateNumberCertificationClickListener(KetuoPlateNumberCertificationActivity$$ViewBinder binder, KetuoPlateNumberCertificationActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class ignores clicks that arrive before it re-enables itself, so a fast double
        // tap triggers this only once.
        activity.onClick(view);
    }
}
