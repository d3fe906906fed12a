/*
 * Fills the estate search list from a server reply. The first successful reply creates the shared
 * estates list and its ChoiceEstateAdapter, and binds them to estateList. Each success then
 * replaces the list contents and refreshes the adapter. The list and the search hint swap
 * visibility depending on whether any estates came back. A null reply or a non-"0" status shows a
 * toast and the hint.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.app.home.adapter.ChoiceEstateAdapter;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.entity.SelectEstateResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class EstateSearchHandler extends AsyncHttpResponseHandler {

	EstateSearchHandler(EstateSearchActivity activity) {
		this.activity=activity;
	}

	final EstateSearchActivity activity;
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		SelectEstateResponseEntity response = SelectEstateResponseEntity
				.getInstance(content);
		if (response != null && "0".equals(response.getStatus())) {
			if ("0".equals(response.getStatus())) {
				// Creating the list and adapter only once keeps the same list object bound to the
				// adapter, so later replies only change its contents.
				if (activity.estates == null) {
					activity.estates = new ArrayList<SelectEstateEntity>();
					activity.estateAdapter = new ChoiceEstateAdapter(activity.activity,
							activity.estates);
					activity.estateList.setAdapter(activity.estateAdapter);
				}
				ArrayList<SelectEstateEntity> earray = response
						.getEstateList(true);
				activity.estates.clear();
				activity.estates.addAll(earray);
				activity.estateAdapter.notifyDataSetChanged();
				// An empty result is handled like a miss: a toast, with the hint shown instead of
				// the list.
				if (earray.size() == 0) {
					ToastUtils.showToast(activity.activity, "请输入小区全名，再试一次");
				}
				activity.estateList.setVisibility((earray.size() > 0 ? View.VISIBLE
						: View.GONE));
				activity.searchHint
						.setVisibility((earray.size() > 0 ? View.GONE
								: View.VISIBLE));
			}
		}else{
			ToastUtils.showToast(activity.activity, "请输入小区全名，再试一次");
			activity.estateList.setVisibility(View.GONE);
			activity.searchHint.setVisibility(View.VISIBLE);
		}
		

	}
}
