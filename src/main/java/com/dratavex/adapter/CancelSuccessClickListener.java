/*
 * Runs when the cancel-success dialog's button is pressed. It sets the captured order's status to
 * "4", which getView renders as "等待审核" with both buttons and their layouts hidden, then shows a
 * success toast.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.utils.ToastUtils;

class CancelSuccessClickListener implements  DialogInterface.OnClickListener {

   final CancelOrderResponseHandler handler;
   CancelSuccessClickListener( final CancelOrderResponseHandler handler ){
       this.handler = handler;
   }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.order.setStatus("4");
      handler.listener.adapter.notifyDataSetChanged();
        ToastUtils.showToast(handler.listener.adapter.activity,"取消订单成功");
    }

}
