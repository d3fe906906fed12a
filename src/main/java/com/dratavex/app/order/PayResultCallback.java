/*
 * Reads an Alipay result message and, when the payment is confirmed, closes the order list with a
 * pay_result extra.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.codec.AlipayResult;
import com.dratavex.utils.ToastUtils;

/**
 * Handles the alipay payment result.
 *
 */
class PayResultCallback implements Handler.Callback {

    final GroupBuyOrderListActivity activity;

    PayResultCallback(GroupBuyOrderListActivity groupBuyOrderListActivity) {
        activity = groupBuyOrderListActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The cast runs before the switch, so every message sent to this callback must carry a
        // String or null in obj.
        AlipayResult result = new AlipayResult((String) message.obj);
        switch (message.what) {
            case 1:
                result.parse();
                if (result.success) {
                    // Only this exact result text closes the screen; other successful results
                    // appear in a long toast, and unsuccessful ones show nothing.
                    if (result.resultMessage.equals("操作成功(9000)")) {
                        activity.logger.log("客户端支付交易成功" + result.resultMessage);
                        Intent intent = new Intent();
                        intent.putExtra("pay_result", true);
                        // The result code is 0, the value of RESULT_CANCELED; success travels in
                        // the pay_result extra.
                        activity.setResult(0, intent);
                        activity.finish();
                    } else {
                        ToastUtils.showToast(activity, result.resultMessage, Toast.LENGTH_LONG);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
