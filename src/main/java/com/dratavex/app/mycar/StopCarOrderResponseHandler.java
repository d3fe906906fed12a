/*
 * Handles the parking order response on the order payment screen and then starts payment with
 * whichever pay option is checked. The loading dialog is shown on start and dismissed on failure
 * and on finish. On a "200" status, the checked box decides a pay type code and the matching pay
 * call. Other statuses toast the server message.
 */
package com.dratavex.app.mycar;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class StopCarOrderResponseHandler extends AsyncHttpResponseHandler {
    final StopCarOrderPlaymentActivity activity;

    StopCarOrderResponseHandler(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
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
            MessageResponseEntity orderResponse = MessageResponseEntity
                    .getInstance(content);
            if (orderResponse != null) {
                String status = orderResponse.getStatus();
                // selectedPayType is cleared before the checks, so if no box is checked it stays
                // null and no payment starts.
                activity.selectedPayType = null;
                // 初始化支付code
                if ("200".equals(status)) {
                    // Boxes are tested in the order balance, Alipay, WeChat, UnionPay, and the
                    // first checked one wins. For example, balance plus Alipay gives "6" and
                    // showPayResult(true).
                    if (activity.balancePayBox.isChecked()) {
                        activity.selectedPayType = "6";
                        activity.showPayResult(true);
                    } else if (activity.alipayBox.isChecked()) { // 若开启支付宝支付
                        activity.selectedPayType = "2";
                        activity.payAlipay();
                    } else if (activity.wechatPayBox.isChecked()) {
                        activity.selectedPayType = "4";
                        activity.payWeChat();

                    } else if (activity.unionPayBox.isChecked()) {
                        activity.selectedPayType = "5";
                        activity.payUnion();
                    }
                } else {
                    ToastUtils.showToast(activity,
                            orderResponse.getMsg());
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The dialog is dismissed here and again in onFinish, and both calls are guarded only
        // against null.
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
