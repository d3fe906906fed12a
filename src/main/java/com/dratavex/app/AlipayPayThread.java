/*
 * Runs the Alipay PayTask.pay call off the UI thread for LeGouOrderPayActivity. It logs the result
 * string and posts it to the activity's handler as message what 1.
 */
package com.dratavex.app;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** 异步处理支付宝支付请求 */
class AlipayPayThread extends Thread {
		final LeGouOrderPayActivity activity;
		final String orderInfo;

		AlipayPayThread(LeGouOrderPayActivity activity, String info) {
			this.activity = activity;
			this.orderInfo = info;
		}

		@Override
		public void run() {
			PayTask task = new PayTask(activity);
			String result = task.pay(orderInfo);
			activity.logger.info("result = " + result);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		}
	}
