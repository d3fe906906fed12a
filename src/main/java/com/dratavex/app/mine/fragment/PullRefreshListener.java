/*
 * On a pull, redraws the fragment from stored values and fetches again without the loading dialog;
 * when the host is offline it posts RefreshCompleteTask, so the pull animation ends after
 * onRefresh has returned.
 */
package com.dratavex.app.mine.fragment;

import android.widget.ScrollView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final TabMineFragment fragment;

    PullRefreshListener(TabMineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        this.fragment.updateView();
        this.fragment.fetchMineInfo(false);
        if ((this.fragment.hostActivity != null) && (!NetworkUtils.isNetworkAvailable(this.fragment.hostActivity)))
            refreshView.post(new RefreshCompleteTask(this));
    }
}
