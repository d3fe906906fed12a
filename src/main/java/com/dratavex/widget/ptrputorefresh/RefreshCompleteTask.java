/*
 * Ends the refresh of the given layout when run. NetworkRefreshHandler posts it so the refresh
 * ends after onRefreshBegin returns.
 */
package com.dratavex.widget.ptrputorefresh;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshCompleteTask implements Runnable {

    final NetworkRefreshHandler handler;
    final PtrFrameLayout layout;

    RefreshCompleteTask(NetworkRefreshHandler handler, PtrFrameLayout layout) {
        this.handler = handler;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.refreshComplete();
    }
}
