/*
 * Posted by RefreshListener on a pull-up: it ends the list's load-more state, hides the footer
 * spinner, and requests the next page through the activity.
 */
package com.dratavex.swipe;

import android.view.View;

class LoadMoreTask implements Runnable {

    final RefreshListener listener;

    LoadMoreTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.stopLoadMore();

        listener.activity.footerProgress.setVisibility(View.INVISIBLE);

        //加载下一页数据并更新显示
        listener.activity.loadNextPage();
    }
}
