package com.dratavex.app.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageCenterActivity activity;

    MessageCenterRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        activity.loadMessages(false);
    }
}
