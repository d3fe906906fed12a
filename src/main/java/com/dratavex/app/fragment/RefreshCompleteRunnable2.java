package com.dratavex.app.fragment;

class RefreshCompleteRunnable2
        implements Runnable {
    final SavedBusinessRefreshListener owner;

    RefreshCompleteRunnable2(SavedBusinessRefreshListener savedbusinessrefreshlistener) {
        owner = savedbusinessrefreshlistener;
    }

    @Override
    public void run() {
        owner.fragment.refreshListView.onRefreshComplete();
    }
}
