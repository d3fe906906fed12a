/*
 * Handles the answer of a confirm dialog for removing a saved business. The right button posts a
 * delete request to MY_SAVE_BUSINESS_DEL, and any other button does nothing. The response handler
 * is given this listener so it can reach the fragment and position.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.MySaveEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

class DeleteSavedBusinessClickListener implements DialogInterface.OnClickListener {
	final MySaveBusinessFragment fragment;
	final int position;

	DeleteSavedBusinessClickListener(MySaveBusinessFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case MessageDialog.RIGHT_BUTTON:
			RequestParams params = HttpRequestHelper
					.getUserParams(fragment.getActivity());
			// The request id is the getId() of the entity at position, so position must be a valid
			// index into fragment.entities.
			params.put("id", ((MySaveEntity) fragment.entities.get(position)).getId());
			HttpRequestHelper.postRequestWithParams(fragment.getActivity(),
					UrlData.MY_SAVE_BUSINESS_DEL, params,
					new DeleteSavedBusinessResponseHandler(this));
			break;

		default:
			break;
		}
	}
}
