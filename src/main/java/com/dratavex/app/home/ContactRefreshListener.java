/*
 * Forwards each pull-down on the contact list to ContactPropertyActivity.loadContacts. Nothing
 * here ends the refresh animation, so that must happen when the reload completes.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContactRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final ContactPropertyActivity activity;

    ContactRefreshListener( ContactPropertyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh( PullToRefreshBase<ListView> refreshView )
    {
        activity.loadContacts();
    }
}
