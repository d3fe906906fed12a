/*
 * Handles the paged picture-list response for TabHouseholdFragment. Status "0" hands the parsed
 * list to fragment.onDataLoaded. Any other status shows a toast chosen by the page number and
 * hides the footer progress. onFailure and onFinish both hide the loading layout and end a
 * pull-to-refresh that is still running, so the spinner stops however the request ends.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdClassResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseholdClassResponseHandler extends AsyncHttpResponseHandler{

    private final TabHouseholdFragment fragment;

    HouseholdClassResponseHandler(TabHouseholdFragment f) {
        this.fragment = f;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--家居美图--", content);
        HouseholdClassResponseEntity response = HouseholdClassResponseEntity
                .getIntance(content);
        if (null != response) {
            if ("0".equals(response.getStatus())) {
                fragment.onDataLoaded(response.getRes());
            } else {
                // page 0 is the value the refresh listener sets before requesting, so a non-"0"
                // status there gets the no-list-data message. A higher page gets "no more data".
                if (fragment.page == 0) {
                    ToastUtil.showToast(fragment.getActivity(),
                            R.string.activity_household_list_data);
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
        // onRefreshComplete is called only while a refresh is active. onFinish repeats the same
        // check, so whichever callback runs second skips it.
        if (fragment.refreshList.isRefreshing()) {
            fragment.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loadingLayout.setVisibility(View.GONE);
        if (fragment.refreshList.isRefreshing()) {
            fragment.refreshList.onRefreshComplete();
        }
    }

}
