/*
 * Handles the response to a TabYCListDetailFragment list request and works directly on that
 * fragment's fields. onStart creates the loading dialog if needed and shows it only when
 * showLoading is set. onSuccess appends the parsed rows. onFinish ends any pull-to-refresh and
 * dismisses the dialog.
 */
package com.dratavex.device.yunchen.fragment;

import com.dratavex.device.bloodpressure.entity.BPDataEntity;
import com.dratavex.device.bloodpressure.entity.BPDataResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ListDataResponseHandler extends AsyncHttpResponseHandler {
    final TabYCListDetailFragment fragment;
    final boolean showLoading;

    ListDataResponseHandler(TabYCListDetailFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This check only ends a refresh that a pull started, so requests from reload leave the
        // pull view alone.
        if (fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }
        // loadingDialog is only non-null here because onStart creates it before the request runs.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.activity);
        }
        if (showLoading) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        BPDataResponseEntity respEntity = BPDataResponseEntity
                .getInstance(content);
        // A reply that cannot be parsed, or whose status is anything other than "200", appends
        // nothing. onFinish still cleans up afterwards.
        if (respEntity != null
                && "200".equals(respEntity.getStatus())) {
            fragment.dataLoaded = true;

            // Only the raw first page is cached. onCreateView reads it back to fill the list
            // before the network answers.
            if (fragment.pageIndex == 0) {
                fragment.cache.setYcListDataValue(content);
            }

            ArrayList<BPDataEntity> data = respEntity.getData();
            // appendData uses the fragment's current pageIndex, so the request and its reply must
            // not overlap with a reload that resets it.
            fragment.appendData(data);
        }
    }
}
