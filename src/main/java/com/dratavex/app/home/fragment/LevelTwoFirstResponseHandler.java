/*
 * Handles the picture-list HTTP response for its tab fragment. The body is logged and parsed;
 * status "0" hands the results to onDataLoaded, and any other status shows a toast and hides the
 * footer progress. Failure shows an error toast and resets the loading views, and onFinish hides
 * the loading layout and ends any active refresh.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LevelTwoFirstResponseHandler extends AsyncHttpResponseHandler {

	final TabLevelTwoFirstItemFragment fragment;

	LevelTwoFirstResponseHandler(TabLevelTwoFirstItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.debug("--tab 中式风格--", content);
		HouseholdResponseEntity entity = HouseholdResponseEntity
				.getIntance(content);
		// A null entity skips both branches, so no toast is shown and the footer progress keeps
		// its visibility.
		if (entity != null) {
			if ("0".equals(entity.getStatus())) {
				fragment.onDataLoaded(entity.getRes());
			} else {
				// On pageIndex 0 a non-zero status means the first page was empty, so the
				// no-content hint is shown; later pages show no-more-data.
				if (fragment.pageIndex == 0) {
					ToastUtil.showToast(fragment.getActivity(),
							R.string.no_content_hint_str);
				} else {
					ToastUtil.showToast(fragment.getActivity(),
							R.string.no_more_data);
				}

				fragment.footerProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.showToast(fragment.getActivity(), R.string.get_data_error);
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.footerProgress.setVisibility(View.GONE);
		// The refresh is completed only while one is active, so a failed load started by scrolling
		// leaves the refresh state alone.
		if (fragment.gridRefresh.isRefreshing()) {
			fragment.gridRefresh.onRefreshComplete();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loadingLayout.setVisibility(View.GONE);
		if (fragment.gridRefresh.isRefreshing()) {
			fragment.gridRefresh.onRefreshComplete();
		}
	}

}
