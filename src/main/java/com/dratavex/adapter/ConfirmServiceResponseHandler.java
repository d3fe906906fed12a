/*
 * Handles the reply to the confirm-service request sent from
 * DryCleaningOrderAdapter.handlePrimaryAction. Status "0" sets the captured order's status to "1",
 * so getView shows "已完成" with only the delete button, and then a success toast appears. Any other
 * status shows a failure toast. Any exception while parsing or updating ends the method without a
 * toast.
 */
package com.dratavex.adapter;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ConfirmServiceResponseHandler extends AsyncHttpResponseHandler {
    final DryCleaningOrderAdapter adapter;
    final GanXiDingDanEntity order;
    ConfirmServiceResponseHandler( DryCleaningOrderAdapter adapter )
    {
        this.adapter = adapter;
        order = adapter.selectedOrder;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            String status =
                    (new Gson()).fromJson((JsonObject) (new JsonParser()).parse(content), StatusEntity.class).getStatus();
            if(status.equals("0"))
            {
                order.setStatus("1");
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(adapter.activity,"确认服务成功");
            }
            else
                ToastUtils.showToast(adapter.activity,"确认服务失败");

        }
        catch(Exception e) { }
    }
}
