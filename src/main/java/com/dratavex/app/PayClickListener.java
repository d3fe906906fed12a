/*
 * Pay button listener. payType 1 starts client payment through startClientPay and payType 2 starts
 * the wap flow through startWapPay. Any other value is only logged.
 */
package com.dratavex.app;

import android.view.View;

class PayClickListener implements View.OnClickListener {
   final EstateSendPayActivity activity;

   PayClickListener(EstateSendPayActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.logger.info("payType:" + this.activity.payType);
      switch(this.activity.payType) {
      case 1:
         this.activity.startClientPay();
         break;
      case 2:
         this.activity.startWapPay();
         break;
      default:
         break;
      }

   }
}
