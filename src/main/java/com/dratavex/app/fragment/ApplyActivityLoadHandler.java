/*
 * Receives the applied-activity list and hands the parsed entries to the fragment. In every
 * outcome it clears the loading state and indicators that the fragment raised before the request.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ApplyActivityLoadHandler extends AsyncHttpResponseHandler {

	final ApplyActivityFragment fragment;

	ApplyActivityLoadHandler(ApplyActivityFragment applyActivityFragment) {
		this.fragment=applyActivityFragment;
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		ArrayList<MyActivityEntity> activityList = JsonUtils.parseMyActivityJson(responseBody);//列表数据
		fragment.showActivityList(activityList);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Clearing this flag lets the fragment start another load; onFinish runs after both
		// success and failure.
		fragment.loadInFlight = false;
		if (fragment.loadingLayout.getVisibility() == View.VISIBLE) {
			fragment.loadingLayout.setVisibility(View.GONE);
		}
		// Ends the pull-to-refresh animation only if one is running, so loads not started by a
		// pull are unaffected.
		if (fragment.refreshView.isRefreshing()) {
			fragment.refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// On failure the footer progress is hidden as well; onFinish leaves it alone, so only this
		// path hides it.
		fragment.loadingLayout.setVisibility(View.GONE);
		ToastUtils.showToast(fragment.getActivity(), R.string.get_data_failure);
		if (fragment.refreshView.isRefreshing()) {
			fragment.refreshView.onRefreshComplete();
		}
		fragment.footerProgress.setVisibility(View.GONE);
	}
}
