/*
 * Runs one list request's lifecycle for TabListFragment: it shows the loading dialog on start when
 * asked, hands the parsed records to showList on status "200", and on finish always stops the
 * pull-to-refresh animation and hides the dialog.
 */
package com.dratavex.device.bloodpressure.fragment;

import com.dratavex.device.bloodpressure.entity.BPDataEntity;
import com.dratavex.device.bloodpressure.entity.BPDataResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ListResponseHandler extends AsyncHttpResponseHandler {
	final TabListFragment fragment;
	final boolean showProgress;

	ListResponseHandler(TabListFragment fragment, boolean show) {

		this.fragment = fragment;
		this.showProgress = show;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Created even when showProgress is false, because onFinish dismisses it unconditionally.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.activity);
		}

		if (showProgress) {
			fragment.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);

		BPDataResponseEntity mBPDataResponseEntity = BPDataResponseEntity.getInstance(response);
		if (mBPDataResponseEntity != null) {
			// An unparseable reply or any other status leaves the list, page and hasLoaded
			// untouched.
			if ("200".equals(mBPDataResponseEntity.getStatus())) {

				fragment.hasLoaded = true;

				// Only the first page's raw reply is cached, and onCreateView reads it back to
				// prefill the list.
				if (fragment.page == 0) {
					fragment.dataStore.setBpListDataValue(response);
				}

				ArrayList<BPDataEntity> mHashMap2 = mBPDataResponseEntity.getData();
				fragment.showList(mHashMap2);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.refreshList.isRefreshing()) {

			fragment.refreshList.onRefreshComplete();
		}
		fragment.loadingDialog.dismiss();
	}
}
