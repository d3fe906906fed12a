/*
 * Handles the server reply to a cancel or delete request started by
 * ServiceOrderAdapter.requestOrderAction. It shows the adapter's shared loading dialog while the
 * request runs. On a reply with status "0" it shows a toast with the outcome, flags the hosting
 * ServiceOrderActivity to refresh, and updates the adapter's list in place. An operationType of -1
 * means delete; any other value is the new status to store on the order.
 */
package com.dratavex.app.order.adapter;

import android.app.Activity;

import com.dratavex.R;
import com.dratavex.app.order.ServiceOrderActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderOperationHandler extends AsyncHttpResponseHandler {

    final ServiceOrderAdapter adapter;
    final int operationType;
    final ServiceOrderEntity order;

    OrderOperationHandler(ServiceOrderAdapter adapter, int operationType, ServiceOrderEntity order) {
        super();
        this.adapter = adapter;
        this.operationType = operationType;
        this.order = order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and kept on the adapter, so every request reuses one
        // dialog; onFinish relies on this step having run first.
        if (adapter.loadingDialog == null) {
            adapter.loadingDialog = new LoadingDialog((Activity) adapter.context);
        }
        adapter.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        adapter.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        if (responseEntity != null) {
            // A reply that cannot be parsed shows no toast at all; only a parsed status other than
            // "0" shows the failure message.
            if ("0".equals(responseEntity.getStatus())) {
                
                if (this.operationType == -1) {
                    ToastUtil.showToast(adapter.context, "订单删除成功");
                } else {
                    ToastUtil.showToast(adapter.context, "订单取消成功");
                }
                ((ServiceOrderActivity) adapter.context).isRefresh = true;// 修改后同步 上个页面
                // Example: a cancel (4) in mode 0 keeps the row and sets its status to 4, so it
                // redraws with only the delete button. A delete, or a cancel in any other mode,
                // removes the row instead.
                if (this.operationType != -1 && adapter.mode == 0) {
                    order.setStatus(this.operationType);
                    adapter.notifyDataSetChanged();
                } else if (adapter.orders.contains(order)) {
                    adapter.orders.remove(order);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(adapter.context, R.string.failed_operate);
            }
        }
    }
}
