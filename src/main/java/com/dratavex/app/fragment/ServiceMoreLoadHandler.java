/*
 * Appends the next page of services to the fragment's list. onStart sets the loading flag and
 * shows the footer spinner, and onFinish clears both. On status "0" with entries, each one is
 * added, the saved scroll position is restored and pageIndex moves on.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServiceMoreLoadHandler extends AsyncHttpResponseHandler{
	final ServiceZhongDianGong fragment;
	ServiceMoreLoadHandler(ServiceZhongDianGong serviceZhongDianGong){
		this.fragment=serviceZhongDianGong;
	}
	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loading = false;
		fragment.footerProgressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.loading = true;
		fragment.footerProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		try {
			Gson gson = new Gson();
			final JsonParser parse = new JsonParser();
			JsonObject jObject = (JsonObject) parse.parse(result);
			// Here the status is read through MsgEntity rather than StatusEntity; the data array
			// is parsed the same way.
			MsgEntity statusEntity = gson.fromJson(jObject, MsgEntity.class);
			if (statusEntity.getStatus().equals("0")) {
				JsonArray jsonArray = jObject.getAsJsonArray("data");
				if (jsonArray != null&&jsonArray.size()!=0) {
					for (int i = 0; i < jsonArray.size(); i++) {

						ServicePublicEntity entity = gson.fromJson(jsonArray
								.get(i), ServicePublicEntity.class);
						fragment.entities.add(entity);
						fragment.adapter.notifyDataSetChanged();
					}
					// Restores the first visible row and its top offset saved in firstVisible and
					// childTop, so the list does not jump after the appends.
					fragment.listView.setSelectionFromTop(fragment.firstVisible, fragment.childTop);

					fragment.loading = false;
					// pageIndex advances only when a non-empty page arrives, so an empty page
					// leaves the next request asking for the same index.
					fragment.pageIndex++;
				}

			} else {
		    	   fragment.loading=true;
		    	   ToastUtils.showToast(fragment.getActivity(), "没有更多了");
		       } 

		} catch (Exception e) {
		}
	}
}
