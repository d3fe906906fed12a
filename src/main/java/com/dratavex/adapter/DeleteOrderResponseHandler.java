/*
 * Handles the reply to a delete-order request. On status "0" it removes the captured order from
 * the adapter's list and redraws. Otherwise, or when the body cannot be parsed into a
 * StatusEntity, it shows a failure toast.
 */
package com.dratavex.adapter;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteOrderResponseHandler extends AsyncHttpResponseHandler {

    final DeleteOrderClickListener listener;
    final GanXiDingDanEntity order;
    DeleteOrderResponseHandler( final DeleteOrderClickListener listener ){
        this.listener = listener;
        order = listener.adapter.selectedOrder;
    }

    @Override
    public void onSuccess(String content){
        super.onSuccess(content);
        StatusEntity state;
        try {
            // The JsonObject cast throws ClassCastException for a reply that is not an object.
            // Like a syntax error, it is a RuntimeException and lands in the catch.
            state = (new Gson()).fromJson((JsonObject) (new JsonParser()).parse(content), StatusEntity.class);
        } catch (RuntimeException e) {
            ToastUtils.showToast(listener.adapter.activity,"删除订单失败");
            return;
        }
        if(state.getStatus().equals("0"))
        {
            listener.adapter.orders.remove(order);
            listener.adapter.notifyDataSetChanged();
            ToastUtils.showToast(listener.adapter.activity,"删除订单成功");
        }else
        {
            ToastUtils.showToast(listener.adapter.activity,"删除订单失败");
        }
    }

}
