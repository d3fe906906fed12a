/*
 * Runnable posted by PullRefreshListener that ends the pull animation through the listener's
 * fragment reference.
 */
package com.dratavex.app.mine.fragment;

class RefreshCompleteTask
        implements Runnable
{
    final PullRefreshListener listener;

    RefreshCompleteTask(PullRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        this.listener.fragment.refreshView.onRefreshComplete();
    }
}
