/*
 * Shows the neighbor list in MyNeighborActivity. A parsed reply goes whole to showNeighborList,
 * with no status check here, and a null parse gets an error toast. On failure the navigation view
 * is hidden as well as the loading layout.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MyNeighborResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyNeighborResponseHandler extends AsyncHttpResponseHandler {
    final MyNeighborActivity activity;

    MyNeighborResponseHandler(MyNeighborActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Only failure hides the navigation view. onFinish, which also runs after success, hides
        // just the loading layout.
        activity.navigationView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MyNeighborResponseEntity myNeighborResponseEntity = MyNeighborResponseEntity.getInstance(content);
        if (myNeighborResponseEntity != null) {
            activity.showNeighborList(myNeighborResponseEntity);
        } else {
            ToastUtils.showToast(activity, R.string.get_data_error);
        }
    }
}
