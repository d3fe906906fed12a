/*
 * Runnable posted by HouseholdRefreshListener. It ends the pull-to-refresh animation and hides the
 * loading layout of the listener's fragment.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

class HouseholdRefreshCompleteTask implements Runnable {
    private final HouseholdRefreshListener refreshListener;

    HouseholdRefreshCompleteTask(HouseholdRefreshListener householdRefreshListener) {
        this.refreshListener = householdRefreshListener;
    }

    @Override
    public void run() {
        // Reaches the fragment through the listener's package-visible field.
        refreshListener.fragment.refreshList.onRefreshComplete();
        refreshListener.fragment.loadingLayout.setVisibility(View.GONE);
    }

}
