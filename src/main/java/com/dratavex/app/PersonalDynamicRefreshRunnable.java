/*
 * Runnable posted by PersonalDynamicRefreshListener when offline; it hides the activity's loading
 * layout and ends the pull-to-refresh through the listener's activity reference.
 */
package com.dratavex.app;

import android.view.View;

class PersonalDynamicRefreshRunnable implements Runnable {
    final PersonalDynamicRefreshListener owner;

    PersonalDynamicRefreshRunnable(PersonalDynamicRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.activity.refreshList.onRefreshComplete();
    }
}
