/*
 * Handles the reply to saving the payment choices, such as the voucher and payment method, for an
 * order. On status "0" it checks which payment option is ticked, in this order: balance or cash,
 * then Alipay, WeChat and UnionPay, then a voucher-only payment. Balance, cash and voucher-only
 * open the success screen with a type code and amount, then close this activity. The three
 * external channels hand off to the activity's own pay methods. A non-zero status shows the
 * server's message; the loading dialog is shown on start and dismissed on failure and finish.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PaymentResultHandler extends AsyncHttpResponseHandler {
    /**
     * Voucher used in this payment; an empty string means no voucher was applied.
     */
    private final String voucherId;
    private final ServiceConfirmPayActivity activity;

    PaymentResultHandler(ServiceConfirmPayActivity activity, String voucherId) {
        this.activity = activity;
        this.voucherId = voucherId;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            LogUtils.log("-保存支付内容（所使用代金券，支付方式等）-", content);

            MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(content);
            if (messageResponseEntity != null) {
                if ("0".equals(messageResponseEntity.getStatus())) {
                    if (activity.balanceCheck.isChecked() || activity.cashCheck.isChecked()) {
                        Intent intent = new Intent(activity, ServiceConfirmPaySuccessActivity.class);
                        // Type code for the success screen. It is "3" when balance is not ticked
                        // (cash only), "6" for balance without a voucher and "8" for balance with
                        // a voucher. For example, balance ticked with voucherId "" gives "6". When
                        // balance and cash are both ticked, balance decides.
                        String type = "3";
                        if (activity.balanceCheck.isChecked() && voucherId.equals("")) {
                            type = "6";
                        } else if (activity.balanceCheck.isChecked() && !voucherId.equals("")) {
                            type = "8";
                        }
                        if (activity.order != null) {
                            activity.order.setStatus(3);
                        }

                        intent.putExtra("orderid", activity.orderId);
                        intent.putExtra("payType", type);
                        // Cash payments pass the activity's price. Balance payments pass the
                        // trimmed text shown in the need-pay view.
                        if (type.equals("3")) {
                            intent.putExtra("needPay", activity.price);
                        } else {
                            intent.putExtra("needPay", activity.needPayView.getText().toString().trim());
                        }
                        intent.putExtra("types", activity.orderType);
                        activity.startActivity(intent);

                        activity.finish();
                    } else if (activity.alipayCheck.isChecked()) {
                        activity.payByAlipay();
                    } else if (activity.weChatCheck.isChecked()) {
                        activity.payByWeChat();
                    } else if (activity.unionPayCheck.isChecked()) {
                        activity.payByUnionPay();
                    } else if (activity.chitApplied) {
                        // 如果选择代金券支付
                        if (activity.order != null) {
                            activity.order.setStatus(3);
                        }

                        // This voucher-only path is reached only when no payment option is ticked.
                        // It reports type "7" with the amount shown in the need-pay view.
                        Intent intent = new Intent(activity, ServiceConfirmPaySuccessActivity.class);
                        intent.putExtra("orderid", activity.orderId);
                        intent.putExtra("payType", "7");
                        intent.putExtra("needPay", activity.needPayView.getText().toString().trim());
                        intent.putExtra("types", activity.orderType);
                        activity.startActivity(intent);

                        activity.finish();
                    }

                } else {
                    ToastUtils.showToast(activity, messageResponseEntity.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
