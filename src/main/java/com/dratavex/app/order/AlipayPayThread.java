/*
 * Runs an Alipay payment off the UI thread and hands the raw result string back to the activity's
 * handler in a message whose what is 1, the case PayResultCallback parses.
 */
package com.dratavex.app.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayThread extends Thread {

    final GroupBuyOrderListActivity activity;

    final String payInfo;

    AlipayPayThread(GroupBuyOrderListActivity groupBuyOrderListActivity, String s) {
        activity = groupBuyOrderListActivity;
        payInfo = s;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the payment flow returns, which is why it runs on this thread
        // and not on the caller's.
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        activity.logger.log("result = " + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
