/*
 * Handles one page of the service order list request and writes the results straight into
 * ServiceOrderFragment's fields. onStart sets isLoading and shows either the footer, for later
 * pages, or the dialog when asked. onSuccess appends a non-empty page, advances pageIndex and
 * restores the scroll position; otherwise it shows a no-more-data toast or the empty-list message.
 * onFinish clears isLoading, hides the footer, and then hides either the dialog or the loading
 * view and refresh state.
 */
package com.dratavex.app.order.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.order.adapter.ServiceOrderAdapter;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.app.order.entity.ServiceOrderResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ServiceOrderResponseHandler extends AsyncHttpResponseHandler{

	final ServiceOrderFragment fragment;
	final boolean showDialog;
	final int tabType;
	
	ServiceOrderResponseHandler(ServiceOrderFragment fragment, boolean showDialog,int tabType){
		super();
		this.fragment = fragment;
		this.showDialog = showDialog;
		this.tabType = tabType;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		fragment.isLoading = true;
		// The footer appears only when a page after the first is loading.
		if (fragment.pageIndex > 0) {
			fragment.footerView.setVisibility(View.VISIBLE);
		}
		if (showDialog) {
			fragment.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Logger2.debugLog(content);
		LogUtils.log("--json data--:", content);
		
		ServiceOrderResponseEntity response = ServiceOrderResponseEntity
				.getIntance(content);
		if (response != null) {
			
			// This runs before the status check, so a page-0 reload empties the list even when the
			// server returns a non-zero status.
			if (fragment.pageIndex == 0) {
				fragment.orders.clear();
			}
			if ("0".equals(response.getStatus())) {
				ArrayList<ServiceOrderEntity> volist= response.getVolist();
				// An empty page leaves pageIndex unchanged. On page 0 nothing is shown; on later
				// pages a no-more-data toast appears.
				if (volist == null || volist.size() == 0) {
					if(fragment.pageIndex >0){
						ToastUtils.showToast(fragment.context, fragment.getString(R.string.no_more_data));
					}
				} else {
					// Advanced only for a non-empty page. For example, after pages 0 and 1 arrive
					// with data, pageIndex is 2 and the next scroll asks for page 2.
					fragment.pageIndex++;
					fragment.noOrderMsgView.setVisibility(View.GONE);
					fragment.orders.addAll(volist);
					if (fragment.orderAdapter == null) {
						fragment.orderAdapter = new ServiceOrderAdapter(fragment.context, tabType, fragment.orders);
						fragment.listView.setAdapter(fragment.orderAdapter);
					} else {
						fragment.orderAdapter.notifyDataSetChanged();
					}
					// Restores the first visible row and its top offset, recorded by
					// ServiceOrderScrollListener, so the list stays in place after rows are
					// appended.
					fragment.listView.setSelectionFromTop(fragment.firstVisibleItem, fragment.listTop);
				}
				
			} else {
				if(fragment.pageIndex >0){
					ToastUtils.showToast(fragment.context, fragment.getString(R.string.no_more_data));
				}
				// Empty state: the adapter is detached, and the message and the add button are
				// shown.
				if (fragment.orders.size() <= 0) {
					fragment.listView.setAdapter(null);
					fragment.noOrderMsgView.setVisibility(View.VISIBLE);
					fragment.addButton.setVisibility(View.VISIBLE);
					if(tabType == 0){
						fragment.noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
					}else if (tabType == 1) {
						fragment.noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
					}else if (tabType == 2) {
						fragment.noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
					}else if(tabType==3){
						fragment.noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
					}else if(tabType==4){
						fragment.noOrderMsgView.setText("您还没有相关订单\n可以去生活管家预约服务");
					}
				}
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
		fragment.isLoading = false;
		fragment.footerView.setVisibility(View.GONE);
		if (showDialog) {
			fragment.loadingDialog.dismiss();
		} else {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.refreshListView.onRefreshComplete();
		}
	}

}
