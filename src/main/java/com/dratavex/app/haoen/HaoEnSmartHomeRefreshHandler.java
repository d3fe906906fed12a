/*
 * Starts a device-status reload on the smart-home activity when the pull-to-refresh frame begins
 * refreshing, passing false where the set-result handler passes true.
 */
package com.dratavex.app.haoen;

import android.content.Context;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

class HaoEnSmartHomeRefreshHandler extends NetworkRefreshHandler {

    final HaoEnSmartHomeActivity activity;

    HaoEnSmartHomeRefreshHandler(HaoEnSmartHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadDeviceStatus(false);
    }
}
