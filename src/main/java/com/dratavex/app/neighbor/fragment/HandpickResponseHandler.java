/*
 * Handles the HTTP result of a handpick request for its HandpickFragment. onStart creates the
 * loading dialog lazily and shows it only when showLoading was requested. onSuccess caches and
 * delivers the list. onFinish ends any running pull-to-refresh and dismisses the dialog.
 */
package com.dratavex.app.neighbor.fragment;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.HandpickEntity;
import com.dratavex.app.neighbor.entity.HandpickResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HandpickResponseHandler extends AsyncHttpResponseHandler {

    final HandpickFragment handpickFragment;
    /**
     * Chosen by the caller for each request; false lets a load run without the loading dialog.
     */
    final boolean showLoading;

    HandpickResponseHandler(HandpickFragment handpickFragment,
                            boolean showLoading) {
        this.handpickFragment = handpickFragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        // A failure does nothing beyond the base handler; cleanup is left to onFinish.
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (handpickFragment.refreshList.isRefreshing()) {
            handpickFragment.refreshList.onRefreshComplete();
        }
        handpickFragment.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (handpickFragment.progressDialog == null) {
            handpickFragment.progressDialog = new LoadingDialog(handpickFragment.activity);
        }
        if (showLoading) {
            handpickFragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        HandpickResponseEntity handpickResponse = HandpickResponseEntity
                .getInstance(content);

        if (handpickResponse != null
                && "0".equals(handpickResponse.getStatus())) {
            handpickFragment.isLoaded = true;
            // Only the raw body of page zero is cached, never a later page.
            if (handpickFragment.page == 0) {
                CacheStore.getInstance(handpickFragment.activity).setTabNeighborHandpick(content);
            }
            ArrayList<HandpickEntity> items = handpickResponse
                    .getChoicenessList();
            handpickFragment.onHandpicksLoaded(items);
        } else {
            ToastUtils.showToast(handpickFragment.activity, R.string.no_more_data);
        }
    }
}
