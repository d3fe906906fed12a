/*
 * Handles the reply to deleting a saved commodity. It logs the raw body, reads status with
 * org.json, and on "0" shows a success toast and removes the item from the fragment's list.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.SaveCommodityData;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SaveCommodityDeleteResponseHandler extends AsyncHttpResponseHandler {
	final SaveCommodityFragment fragment;
	private final SaveCommodityData data;

	SaveCommodityDeleteResponseHandler(SaveCommodityFragment fragment, SaveCommodityData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		fragment.logger.info((Object) ("删除结果：" + result));
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			// Any other status gives no feedback; a body that is not JSON or lacks status only
			// prints a stack trace.
			if (status.equals("0")) {
				ToastUtil.showToast(fragment.getActivity(), "删除成功");
				// The contains check means the adapter is notified only when the item is actually
				// in the list.
				if (fragment.commodities.contains(data)) {
					fragment.commodities.remove(data);
					fragment.commodityAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
