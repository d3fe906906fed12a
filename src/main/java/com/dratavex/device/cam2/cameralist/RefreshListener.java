/*
 * Handles a pull-to-refresh on the camera list. With a network available, it asks the activity to
 * reload the list; without one, it shows a toast and ends the refresh itself.
 */
package com.dratavex.device.cam2.cameralist;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新
 * 
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CameraListActivity activity;

    RefreshListener(CameraListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.refreshCameraList(true);
        }
        else {
            ToastUtil.showToast(activity.getApplicationContext(), R.string.network_is_disabled);
            // Completion is queued on the refresh view, because no reload runs in this branch to
            // end the refresh state.
            refreshView.post(new RefreshCompleteTask(this));
        }
    }
}
