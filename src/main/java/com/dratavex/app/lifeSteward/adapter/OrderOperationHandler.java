/*
 * Reacts to the server reply for one order action begun from OrderListAdapter. While the request
 * runs it shows the adapter's shared loading dialog. On a "200" status it deletes, removes or
 * re-labels the order in the adapter's list. After any success it flags the host activity for
 * refresh and passes the adapter's order type to its callback.
 */
package com.dratavex.app.lifeSteward.adapter;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.LifeStewardServiceOrderActivity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderStatus;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderOperationHandler extends AsyncHttpResponseHandler {
    final OrderListAdapter adapter;
    /**
     * A value of -1 means delete and ORDER_STATUS_3 means acceptance; any other value is stored on
     * the order as its new status.
     */
    final int targetStatus;
    final LifeStewardOrderListEntity order;

    OrderOperationHandler(OrderListAdapter adapter, int i, LifeStewardOrderListEntity order) {
        this.adapter = adapter;
        this.targetStatus = i;
        this.order = order;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog is created lazily and kept on the adapter, so all handlers from one adapter
        // share a single dialog.
        if (this.adapter.hintDialog == null) {
            this.adapter.hintDialog = new LoadingDialog(this.adapter.activity);
        }
        this.adapter.hintDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Assumes onStart already ran and set hintDialog; the library calls onFinish after both
        // success and failure.
        this.adapter.hintDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        // A null parse result changes nothing but the dialog; a non-200 status only adds the
        // failure toast.
        if (response != null) {
            if ("200".equals(response.getStatus())) {
                if (this.targetStatus == -1) {
                    ToastUtil.showToast(this.adapter.activity, "订单删除成功");
                    if (this.adapter.orders.contains(this.order)) {
                        this.adapter.orders.remove(this.order);
                        this.adapter.notifyDataSetChanged();
                    }
                } else if (this.targetStatus == LifeStewardOrderStatus.ORDER_STATUS_3) {
                    ToastUtil.showToast(adapter.activity, LifeStewardOrderStatus.ORDER_ACCEPTANCE_SUCCESS);
                    // The order is dropped only when the adapter lists ORDER_STATUS_3 orders.
                    // Otherwise its status is set in place, even if it is no longer in the list.
                    if (this.adapter.orders.contains(this.order) && adapter.orderType == LifeStewardOrderStatus.ORDER_STATUS_3) {
                        this.adapter.orders.remove(this.order);
                        this.adapter.notifyDataSetChanged();
                    } else {
                        order.setStatus(this.targetStatus);
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(adapter.activity, LifeStewardOrderStatus.ORDER_CANCEL_SUCCESS);
                    order.setStatus(this.targetStatus);
                    adapter.notifyDataSetChanged();
                }
                ((LifeStewardServiceOrderActivity) this.adapter.activity).isRefresh = true;
                this.adapter.orderActionCallback.onTypeChanged(adapter.orderType);
                return;
            } else {
                ToastUtil.showToast(this.adapter.activity, R.string.failed_operate);
            }
        }
    }
}
