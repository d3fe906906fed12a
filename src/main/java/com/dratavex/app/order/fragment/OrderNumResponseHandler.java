/*
 * Handles the reply to TabOrderFragment's order count request and writes straight into that
 * fragment's package-private fields. onStart creates the shared loading dialog when it is missing
 * and shows it only when asked. onSuccess parses the counts; on status "0" it marks the data
 * loaded, shows the counts and caches the raw JSON. onFinish hides the dialog and ends the
 * pull-to-refresh.
 */
package com.dratavex.app.order.fragment;

import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderNumResponseHandler extends AsyncHttpResponseHandler{

	final TabOrderFragment fragment;
	final boolean showDialog;
	
	OrderNumResponseHandler(TabOrderFragment fragment, boolean showDialog){
		super();
		this.fragment = fragment;
		this.showDialog = showDialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created here when missing because onFinish dismisses it without a null
		// check.
		if(fragment.loadingDialog == null){
			fragment.loadingDialog = new LoadingDialog(fragment.hostActivity);
		}
		if(showDialog){
			fragment.loadingDialog.show();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.scrollRefreshView.onRefreshComplete();
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.log("-订单数目-", content);
		OrderNumResponseEntity response = OrderNumResponseEntity
				.getInstance(content);
		if (response != null) {
			if ("0".equals(response.getStatus())) {
				fragment.dataLoaded = true;
				fragment.showOrderNum(response.getVo());
				CacheStore.getInstance(fragment.hostActivity).setTabOrderNum(content);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loadingDialog.dismiss();
		fragment.scrollRefreshView.onRefreshComplete();
	}
	
}
