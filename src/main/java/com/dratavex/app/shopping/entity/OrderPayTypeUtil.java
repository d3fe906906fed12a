/*
 * Starts paying an order by WeChat, Alipay or UnionPay for the activity it was built with. WeChat
 * is left to WeChatPayHelper and UnionPay to WapUnionpayActivity. For Alipay, this class runs
 * PayTask on a worker thread and broadcasts the outcome itself on the UI thread.
 */
package com.dratavex.app.shopping.entity;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.dratavex.app.WapUnionpayActivity;
import com.dratavex.weChatPay.WeChatPayHelper;

import java.util.Locale;

/**
 * Starts the payment of an order by WeChat, Alipay or UnionPay. The result comes back to the
 * paying screens as the broadcast "com.obtain.order.pay.back" (extras "success", "orderType").
 */
public class OrderPayTypeUtil {

	/**
	 * The activity starts the pay screens, runs PayTask and sends the broadcast.
	 */
	private final Activity activity;

	public OrderPayTypeUtil(Activity activity) {
		this.activity = activity;
	}

	/** 微信支付: the helper asks the server for the prepay order, then hands it to WeChat. */
	public void toWeChatPay(String price, String orderId, String orderType, boolean useDialog) {
		// The helper takes its arguments as order id, order type, then price.
		new WeChatPayHelper(activity, useDialog).startPay(orderId, orderType, price);
	}

	/** 支付宝客户端支付; PayTask blocks, so it runs on its own thread. */
	public void toAlipayPay2(String orderId, String subject, String body, double price) {
		// The subject is sent back as "orderType", so receivers match the result by this string.
		final String orderType = subject;
		// For example, price 12.5 becomes total_fee="12.50". Locale.US keeps a dot as the decimal
		// mark even on a device whose locale uses a comma.
		final String orderInfo = "out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				// Only "resultStatus={9000}" counts as success; any other result, null included,
				// is a failure.
				final boolean success = result != null && result.contains("resultStatus={9000}");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendPayResult(success, orderType);
					}
				});
			}
		}.start();
	}

	/** 银联支付 in the web page of WapUnionpayActivity. */
	public void toUnionPay(String price, String orderId, String orderType) {
		Intent intent = new Intent(activity, WapUnionpayActivity.class);
		intent.putExtra("pid", orderId);
		// A price that is not a number throws NumberFormatException here, before any screen opens.
		intent.putExtra("total_fee", Double.parseDouble(price));
		intent.putExtra("type", orderType);
		activity.startActivity(intent);
	}

	private void sendPayResult(boolean success, String orderType) {
		// Receivers must register for exactly this action string.
		Intent intent = new Intent("com.obtain.order.pay.back");
		intent.putExtra("success", success);
		intent.putExtra("orderType", orderType);
		activity.sendBroadcast(intent);
	}
}
