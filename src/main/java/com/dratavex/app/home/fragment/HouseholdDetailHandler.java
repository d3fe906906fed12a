/*
 * Handles the picture response for HouseholdDetailFragment's grid. It follows the same success and
 * failure flow as the list handler, and also keeps the fragment's isLoading flag. isLoading is
 * true from onStart until onFinish. Status "0" passes the parsed items to onDataLoaded. Otherwise
 * page 0 shows noDataView, and later pages show a "no more data" toast. Failure shows an error
 * toast, and both failure and finish hide the loading layout and end an active grid refresh.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseholdDetailHandler extends AsyncHttpResponseHandler{

    private final HouseholdDetailFragment fragment;

    HouseholdDetailHandler(HouseholdDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.isLoading = true;
        // When loadingLayout is null, only the flag is set and the view step is skipped.
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--美图json--", content);
        HouseholdResponseEntity response = HouseholdResponseEntity
                .getIntance(content);
        if (null != response) {
            if ("0".equals(response.getStatus())) {
                fragment.onDataLoaded(response.getRes());
            } else {
                // On the first page an empty or failed result shows the dedicated no-data view
                // instead of a toast, so the grid area is not left blank.
                if (fragment.page == 0) {
                    fragment.noDataView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(fragment.getActivity(),
                            R.string.no_more_data);
                }
                fragment.footerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        ToastUtil.showToast(fragment.getActivity(),
                R.string.get_data_error);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.footerProgress.setVisibility(View.GONE);
        if (fragment.refreshGridView.isRefreshing()) {
            fragment.refreshGridView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // With the async-http library, onFinish follows both onSuccess and onFailure, so isLoading
        // is cleared on either outcome.
        fragment.isLoading = false;
        fragment.loadingLayout.setVisibility(View.GONE);
        if (fragment.refreshGridView.isRefreshing()) {
            fragment.refreshGridView.onRefreshComplete();
        }
    }

}
