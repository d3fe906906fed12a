/*
 * On a pull-down, sets the renewal fragment's page back to 0 and reloads with the show-loading
 * flag off, so handleRecords replaces the held rows with the first page.
 */
package com.dratavex.app.ketuo.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RenewalRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final KetuoRenewalFragment fragment;

    RenewalRefreshListener(KetuoRenewalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 0;
        KetuoRenewalFragment.requestRecords(fragment, false);
    }
}
