/*
 * Debounced click handler for the plate number certification screen: the ButterKnife base class
 * drops rapid repeat taps, and each accepted tap goes to the activity's onClick.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 功能：点击事件绑定
 */
class PlateNumberClickListener extends DebouncingOnClickListener {
    final KetuoPlateNumberCertificationActivity$$ViewBinder binder;
    final KetuoPlateNumberCertificationActivity activity;
    PlateNumberClickListener(KetuoPlateNumberCertificationActivity$$ViewBinder binder, KetuoPlateNumberCertificationActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
