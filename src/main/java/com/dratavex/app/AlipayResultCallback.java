/*
 * Handles the message posted after an Alipay payment. For what 1 it parses the result string. When
 * parsing reports success, it reports a paid order only if memo equals the 9000 success text. Any
 * other memo is reported as a failure and shown in a long toast.
 */
package com.dratavex.app;

import android.os.Message;
import android.widget.Toast;

import com.dratavex.codec.AlipayResult;
import com.dratavex.utils.ToastUtils;

/** 支付宝异步通知处理回调 */
    class AlipayResultCallback implements android.os.Handler.Callback {
        final LeGouOrderPayActivity activity;

        AlipayResultCallback(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(Message msg) {
            AlipayResult result = new AlipayResult((String) msg.obj);
            switch (msg.what) {
                case 1:
                    result.parse();
                    if (result.success) {
                        if (result.memo.equals("操作成功(9000)")) {
                            activity.logger.info("客户端支付交易成功" + result.memo);
                            activity.orderPayResultCallback(true);
                        } else {
                            activity.orderPayResultCallback(false);
                            ToastUtils.showToast(activity, result.memo, Toast.LENGTH_LONG);
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run on this message as well.
            return false;
        }
    }
