/*
 * Handler callback on the pay screen that reads message.obj as the result string sent by
 * PayThread. For what 1 it parses the result. A success whose memo equals the exact expected text
 * sets result code 0 with pay_result true and finishes the screen, while any other successful memo
 * is shown as a toast. Every path returns false.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dratavex.codec.AlipayResult;
import com.dratavex.utils.ToastUtils;

class PayResultHandlerCallback implements Handler.Callback {
   final EstateSendPayActivity activity;

   PayResultHandlerCallback(EstateSendPayActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean handleMessage(Message message) {
      // The result is built before the switch, so message.obj must be a String for any what value.
      AlipayResult result = new AlipayResult((String)message.obj);
      switch(message.what) {
      case 1:
         result.parseResult();
         if(result.success) {
            if(result.memo.equals("操作成功(9000)")) {
               this.activity.logger.info("客户端支付交易成功" + result.memo);
               Intent intent = new Intent();
               intent.putExtra("pay_result", true);
               this.activity.setResult(0, intent);
               this.activity.finish();
            } else {
               ToastUtils.showToast(this.activity, result.memo, 1);
            }
         }
      default:
         return false;
      }
   }
}
