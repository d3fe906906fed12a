/*
 * Restarts the ranking list on pull-to-refresh. It resets the page to 0 and replaces the list, so
 * the reply for page 0 builds a fresh adapter over the new list.
 */
package com.dratavex.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class EstateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NationEstateMoreActivity activity;

    EstateRefreshListener(NationEstateMoreActivity nationEstateMoreActivity) {
        this.activity = nationEstateMoreActivity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.page = 0;
        this.activity.rankList = new ArrayList<>();
        this.activity.loadRankings();
    }
}
