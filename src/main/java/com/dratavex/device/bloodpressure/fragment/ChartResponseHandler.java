/*
 * Runs the callbacks of one chart request for TabChartFragment. onStart shows the fragment's
 * loading dialog, onSuccess parses the body and passes its data to showChartData, and onFinish
 * hides the dialog.
 */
package com.dratavex.device.bloodpressure.fragment;

import com.dratavex.device.bloodpressure.entity.BPChartDataResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles one chart request: on status "200" the readings are drawn.
 */
class ChartResponseHandler extends AsyncHttpResponseHandler {
	final TabChartFragment fragment;

	ChartResponseHandler(TabChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Created once and kept on the fragment, so every later request reuses the same dialog.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		BPChartDataResponseEntity entity = BPChartDataResponseEntity.getInstance(response);
		// An unparsable body or any other status draws nothing; only the dialog closes.
		if (entity != null && "200".equals(entity.getStatus())) {
			fragment.showChartData(entity.getData());
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loadingDialog.dismiss();
	}
}
