/*
 * Pull-to-refresh listener for a ListView that reloads the conversation fragment's letters by
 * calling loadLetters on every pull, whichever view fired it.
 */
package com.dratavex.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConversationRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ManagementConversationFragment fragment;

    ConversationRefreshListener(ManagementConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadLetters();
    }
}
