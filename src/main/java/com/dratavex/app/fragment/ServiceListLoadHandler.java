/*
 * Handles the first-page reply for the service list. On status "0" with a non-empty data array, it
 * rebuilds the entities, reads the balance, rebinds the adapter and resets paging. onFinish hides
 * the loading view and ends any pull-to-refresh whatever the outcome.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.BalanceEntity;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServiceListLoadHandler extends AsyncHttpResponseHandler{
	final ServiceZhongDianGong fragment;

	ServiceListLoadHandler(ServiceZhongDianGong serviceZhongDianGong){
		this.fragment=serviceZhongDianGong;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.loadingView.getVisibility() == View.VISIBLE) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		if (fragment.refreshListView.isRefreshing()) {
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		try {
			Gson gson = new Gson();
			final JsonParser parse = new JsonParser();
			JsonObject jObject = (JsonObject) parse.parse(result);

			StatusEntity statusEntity = gson.fromJson(jObject, StatusEntity.class);
			if (statusEntity.getStatus().equals("0")) {
				JsonArray jsonArray = jObject.getAsJsonArray("data");

				// Status "0" with a missing or empty data array changes nothing: the old list,
				// balance and page index all stay.
				if (jsonArray != null&&jsonArray.size()>0) {
					fragment.entities = new java.util.ArrayList<ServicePublicEntity>(); // the first page replaces the list, as the pull-to-refresh and the first load each ask for it

					for (int i = 0; i < jsonArray.size(); i++) {
						ServicePublicEntity entity = gson.fromJson(jsonArray
								.get(i), ServicePublicEntity.class);
						fragment.entities.add(entity);
					}
					BalanceEntity balanceEntity = gson.fromJson(jObject,
							BalanceEntity.class);

					// The balance is read from the whole reply object, so it sits beside status
					// and data at the top level.
					fragment.extraLabel = balanceEntity.getBalance();
					fragment.bindAdapter();

					fragment.loading = false;
					// Page 1 now counts as loaded; ServiceMoreLoadHandler increments this after
					// each further page.
					fragment.pageIndex = 1;
				}
			} else {
				// A non-zero status detaches the adapter, blanking the list, before the toast.
				fragment.listView.setAdapter(null);
				ToastUtils.showToast(fragment.activity,"没有查询到数据");
			}

		} catch (Exception e) {
		}
	}
}
