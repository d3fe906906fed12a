/*
 * Handles the reply to creating a recharge order. On status "0" it stores the returned price as
 * the activity's pending amount and passes the order id "rid" to the payment call for the selected
 * pay type. The loading dialog is dismissed on both success and failure.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderHandler extends AsyncHttpResponseHandler {
	final ChongZhiActivity activity;
	RechargeOrderHandler(ChongZhiActivity chongZhiActivity) {
		this.activity=chongZhiActivity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, R.string.network_is_disabled);
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.logger.info((Object) ("充值返回:" + content));
		activity.loadingDialog.dismiss();
		try {
			JSONObject jo = new JSONObject(content);
			if (jo.getString("status").equals("0")) {
				// Stored on the activity because the recharge dialog listener later reads it as
				// the paid amount.
				activity.pendingData = jo.getString("price");
				String id = jo.getString("rid");
				OrderPayTypeUtil pay = new OrderPayTypeUtil(activity);
				// Type 1 goes to toAlipayPay2 with the price parsed as a double. Type 2 goes to
				// toWeChatPay and type 3 to toUnionPay, both with the price string. Any other type
				// starts no payment.
				if (activity.selectedPayType == 1) {
					OrderPayTypeUtil util = new OrderPayTypeUtil(activity);
					util.toAlipayPay2(id, "网上充值", "网上充值", Double.parseDouble(activity.pendingData));
				}else if (activity.selectedPayType == 2) {
					OrderPayTypeUtil util = new OrderPayTypeUtil(activity);
					util.toWeChatPay(activity.pendingData, id,"网上充值", false);
				}else if (activity.selectedPayType == 3) {
					OrderPayTypeUtil util = new OrderPayTypeUtil(activity);
					util.toUnionPay(activity.pendingData, id, "网上充值");
				}
			}else {
				activity.logger.info((Object) jo.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
