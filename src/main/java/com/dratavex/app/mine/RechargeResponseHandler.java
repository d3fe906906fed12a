/*
 * Handles the reply of a card recharge, dismissing the loading dialog on any reply. Status "0"
 * shows the success dialog with the returned face value. Other statuses and network failures show
 * a toast.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseHandler extends AsyncHttpResponseHandler {
	final ChongZhiActivity activity;
	RechargeResponseHandler(ChongZhiActivity chongZhiActivity) {
		this.activity=chongZhiActivity;
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.logger.info((Object) ("充值返回:" + content));
		activity.loadingDialog.dismiss();
		try {
			// A reply that is not JSON, or lacks a status, is only printed and gives the user no
			// message.
			JSONObject jo = new JSONObject(content);
			if (jo.getString("status").equals("0")) {
				activity.showRechargeSuccess(jo.getString("facevalue"));
			} else {
				ToastUtils.showToast(activity.context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity.context, R.string.network_is_disabled);
	}
}
