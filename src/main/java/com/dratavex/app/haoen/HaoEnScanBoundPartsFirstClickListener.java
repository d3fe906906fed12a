/*
 * Sends every click the debouncing base class lets through on the parts screen to the activity's
 * onClick, together with the view, as the second-click listener does too.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnScanBoundPartsFirstClickListener extends DebouncingOnClickListener {
    final HaoEnScanBoundPartsDeviceActivity$$ViewBinder binder;
    final HaoEnScanBoundPartsDeviceActivity activity;

    HaoEnScanBoundPartsFirstClickListener(HaoEnScanBoundPartsDeviceActivity$$ViewBinder binder, HaoEnScanBoundPartsDeviceActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
