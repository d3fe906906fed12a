/*
 * Pull-to-refresh listener for the choose-service list. Without a network it shows a toast and
 * posts ChooseServiceRefreshCompleteTask to end the spinner. Otherwise it sets dialogShown, hides
 * the no-data text and reloads the list.
 */
package com.dratavex.app.home;

import android.view.View;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChooseServiceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Package-private, so ChooseServiceRefreshCompleteTask can reach the activity.
     */
    final ChooseServiceActivity activity;

    ChooseServiceRefreshListener(ChooseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
            refreshView.post(new ChooseServiceRefreshCompleteTask(this));
            return;
        }

        // Setting dialogShown makes ChooseServiceResponseHandler.onStart skip showing the loading
        // dialog for this load.
        activity.dialogShown = true;
        activity.noDataText.setVisibility(View.GONE);
        activity.loadServiceList();
    }

}
