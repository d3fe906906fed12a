/*
 * Receives the server reply to a cancellation started by RepairsRecordAdapter.cancelRepair. It
 * shows the adapter's loading dialog when the request starts, and dismisses it on failure and on
 * finish. When the reply reports success, it marks the captured record as cancelled and redraws
 * the list.
 */
package com.dratavex.app.home.adapter;

import com.dratavex.app.home.entity.RepairsRecordEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 取消结果接收
 */
class CancelRequestHandler extends AsyncHttpResponseHandler {
    final RepairsRecordAdapter owner;
    final RepairsRecordEntity entity;

    CancelRequestHandler(RepairsRecordAdapter repairsRecordAdapter,
                         RepairsRecordEntity data) {
        owner = repairsRecordAdapter;
        entity = data;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.loadingDialog != null) {
            owner.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageObj = MessageResponseEntity
                .getInstance(content);
        // A reply that cannot be parsed into a message object gives no toast and leaves the record
        // unchanged.
        if (null != messageObj) {
            if ("0".equals(messageObj.getStatus())) {
                ToastUtil.showToast(owner.context, "订单已取消");
                // Status "3" makes getView show the cancelled label and hide both action buttons
                // for this row.
                entity.setStatus("3");
                owner.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(owner.context, "订单未取消,请重试");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }
}
