/*
 * Drives the loading dialog and result display for one chart request. onStart creates the
 * fragment's dialog on first use and shows it, onSuccess fills the average text and the chart, and
 * onFinish hides the dialog whatever the outcome.
 */
package com.dratavex.device.yunchen.fragment;

import com.dratavex.device.yunchen.entity.YCChartDataResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles one chart request: on status "200" the average is shown and the values are drawn.
 */
class ChartDataHandler extends AsyncHttpResponseHandler {
	final TabYCChartDetailFragment fragment;

	ChartDataHandler(TabYCChartDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		YCChartDataResponseEntity entity = YCChartDataResponseEntity.getInstance(response);
		// Putting the constant first makes a null status safe to compare; any status other than
		// "200" leaves the screen unchanged.
		if (entity != null && "200".equals(entity.getStatus())) {
			fragment.averageText.setText(entity.getVeg_count());
			fragment.showChart(entity.getData());
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loadingDialog.dismiss();
	}
}
