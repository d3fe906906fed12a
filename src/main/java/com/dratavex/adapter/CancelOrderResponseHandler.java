/*
 * Handles the server reply to a cancel-order request. The body is parsed into a StatusEntity.
 * Status "0" shows a result dialog whose button runs CancelSuccessClickListener to mark the row,
 * and any other status shows a failure toast. The order is captured from adapter.selectedOrder
 * when the handler is built, so later taps on other rows do not change which order the reply
 * applies to.
 */
package com.dratavex.adapter;

import com.dratavex.R;
import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CancelOrderResponseHandler extends AsyncHttpResponseHandler{

    final CancelOrderClickListener listener;
    final GanXiDingDanEntity order;
    CancelOrderResponseHandler(final CancelOrderClickListener listener )
    {
        this.listener = listener;
        order = listener.adapter.selectedOrder;
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Parse failures are reported as a failed cancellation.
        StatusEntity state;
        try {
            // The JsonObject cast makes a reply that is valid JSON but not an object throw
            // ClassCastException, which the catch also treats as a failure.
            state = new Gson().fromJson( (JsonObject) new JsonParser().parse(content), StatusEntity.class            );
        } catch (RuntimeException e) {
            ToastUtils.showToast(listener.adapter.activity,"取消订单失败");
            return;
        }
        if(state.getStatus().equals("0"))
        {
            // One dialog is kept on the adapter and reused for later successful cancellations.
            if(listener.adapter.cancelResultDialog == null)
                listener.adapter.cancelResultDialog = new MessageDialog(listener.adapter.activity);
            listener.adapter.cancelResultDialog.setTitle(R.string.title_tip);
            listener.adapter.cancelResultDialog.setMessage(  "订单号为" + order.getOrderNo() + "申请取消成功" );
            listener.adapter.cancelResultDialog.setButton(R.string.sure, new CancelSuccessClickListener(this));
            listener.adapter.cancelResultDialog.create().show();
        }
        else
        {
            ToastUtils.showToast(listener.adapter.activity,"取消订单失败");
        }
    }
}
