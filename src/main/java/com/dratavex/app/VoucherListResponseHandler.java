/*
 * Loads the first page of the user's vouchers: each item of the reply's "list" array becomes a
 * VoucherEntity in a fresh activity.vouchers list, shown through a new VoucherAdapter, and paging
 * restarts at page 1. onFinish follows either outcome, hides the first-load view and ends a
 * pull-to-refresh in progress.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.adapter.VoucherAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class VoucherListResponseHandler extends AsyncHttpResponseHandler
{
	final MainMineVoucherActivity activity;
	
	VoucherListResponseHandler(MainMineVoucherActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onFinish()
	{
		super.onFinish();
		if (activity.loadingView.getVisibility() == View.VISIBLE)
		{
			activity.loadingView.setVisibility(View.GONE);
		}
		
		if(activity.refreshList.isRefreshing())
		{
			activity.refreshList.onRefreshComplete();
		}
		
	}
	@Override
	public void onSuccess(String content)
	{
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
		// The list is replaced before the status check, so activity.vouchers is empty after any
		// reply that brings no items.
		activity.vouchers = new ArrayList<VoucherEntity>();
		if(msgEntity.getStatus().equals("0"))
		{
			
			JsonArray jsonArray = jsonObject.getAsJsonArray("list");
			if (null != jsonArray && jsonArray.size() > 0)
			{
				for (int i = 0; i < jsonArray.size(); i++)
				{
					VoucherEntity entity = gson.fromJson(jsonArray.get(i), VoucherEntity.class);
					activity.vouchers.add(entity);
				}
				activity.voucherAdapter = new VoucherAdapter(activity, activity.vouchers,activity);
				activity.listView.setAdapter(activity.voucherAdapter);
				activity.noMoreData = false;
				// pageIndex 1 marks the first page as loaded; VoucherPageResponseHandler advances
				// it for each further page.
				activity.pageIndex = 1;
			}
		}else{
			// A status other than "0" removes the adapter, so the list shows nothing.
			activity.listView.setAdapter(null);
		}

	}
}
