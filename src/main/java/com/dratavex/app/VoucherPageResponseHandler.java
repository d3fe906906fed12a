/*
 * Appends a further page of vouchers to the adapter built by VoucherListResponseHandler and shows
 * the footer progress while the request runs. A successful page advances pageIndex and keeps the
 * scroll position; an error status shows the server message and sets noMoreData.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VoucherPageResponseHandler extends AsyncHttpResponseHandler{

	final MainMineVoucherActivity activity;
	
	VoucherPageResponseHandler(MainMineVoucherActivity activity)
	{
		
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		//关闭加载效果
		activity.footerProgress.setVisibility(View.INVISIBLE);


	}

	@Override
	public void onStart() {
		activity.footerProgress.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Logger2.debugLog(content);
		Gson gson = new Gson();
		Logger2.debugLog(content);
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
		if(msgEntity.getStatus().equals("0"))
		{
			JsonArray jsonArray = jsonObject.getAsJsonArray("list");
			if (null != jsonArray && jsonArray.size() > 0)
			{			
				for (int i = 0; i < jsonArray.size(); i++)
				{	
					VoucherEntity entity = gson.fromJson(jsonArray.get(i), VoucherEntity.class);
					// voucherAdapter must already exist, so this handler works only after a first
					// page has loaded.
					activity.voucherAdapter.addVoucher(entity);
				}
				// The saved firstVisibleItem and scrollTop restore the view, so the list stays
				// where the user was when the page arrived.
				activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
				activity.voucherAdapter.notifyDataSetChanged();
				activity.noMoreData = false;
				// Only a non-empty page advances the index, e.g. 1 becomes 2; an empty list leaves
				// both the index and noMoreData unchanged.
				activity.pageIndex++;
			}
		}else{
			ToastUtils.showToast(activity, msgEntity.getMsg());
			activity.noMoreData = true;
		}
	}
	
	
	
}
