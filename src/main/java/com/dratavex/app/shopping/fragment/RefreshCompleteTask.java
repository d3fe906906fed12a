/*
 * Runnable that ends a pull-to-refresh by calling refreshComplete on the stored frame layout;
 * callers post it to the frame so it runs after their current callback returns.
 */
package com.dratavex.app.shopping.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshCompleteTask implements Runnable {
    final TabTescoRefreshListener refreshListener;
    final PtrFrameLayout frameLayout;

    RefreshCompleteTask(TabTescoRefreshListener listener, PtrFrameLayout layout) {
        refreshListener = listener;
        frameLayout = layout;
    }

    @Override
    public void run() {
        frameLayout.refreshComplete();
    }
}
