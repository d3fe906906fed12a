/*
 * Runs PayTask.pay for orderInfo on its own thread, then sends the returned string as message what
 * 1 to the activity's handler. That what value is the case PayResultHandlerCallback parses.
 */
package com.dratavex.app;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayThread extends Thread {
   final EstateSendPayActivity activity;
   final String orderInfo;

   PayThread(EstateSendPayActivity activity, String orderInfo) {
      this.activity = activity;
      this.orderInfo = orderInfo;
   }

   @Override
   public void run() {
      PayTask payTask = new PayTask(this.activity);
      String result = payTask.pay(this.orderInfo);
      this.activity.logger.info("result = " + result);
      Message message = new Message();
      message.what = 1;
      message.obj = result;
      this.activity.handler.sendMessage(message);
   }
}
