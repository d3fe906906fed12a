/*
 * Forwards each debounced click on the parts screen to the activity's onClick with the view, the
 * same method that the first-click listener calls.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnScanBoundPartsSecondClickListener extends DebouncingOnClickListener {
    final HaoEnScanBoundPartsDeviceActivity$$ViewBinder binder;
    final HaoEnScanBoundPartsDeviceActivity activity;

    HaoEnScanBoundPartsSecondClickListener(HaoEnScanBoundPartsDeviceActivity$$ViewBinder binder, HaoEnScanBoundPartsDeviceActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
