package com.dratavex.app.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ManageMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ManageMessageActivity activity;

    ManageMessageRefreshListener(ManageMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        activity.firstLoad = false;
        //刷新全部信息
        activity.listView.setAdapter(null);
        activity.loadMessages();
    }
}
