/*
 * Acts on the button pressed in the order-placed dialog. The button whose which value is 2 opens
 * EstateSendPayActivity for a result, with the pid and the amount still due. Any other button
 * returns to JiaZhengActivity and closes the confirm screen.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.DingDanPidEntity;
import com.dratavex.utils.ToastUtils;

class JiaZhengPayDialogListener implements DialogInterface.OnClickListener {
    final JiaZhengOrderHandler handler;
    final DingDanPidEntity entity;

    JiaZhengPayDialogListener(JiaZhengOrderHandler handler, DingDanPidEntity entity) {
        this.handler = handler;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 去支付
        if (i == 2) {
            Intent intent = new Intent(handler.activity, EstateSendPayActivity.class);
            intent.putExtra("pid", entity.getPid());
            intent.putExtra("payType", handler.activity.getPayType());
            if (handler.activity.payType6Box.isChecked()) {
                // With payType6Box checked, the balance is taken off first; when it covers
                // payAmount, only a toast shows and nothing is opened.
                if (Double.valueOf(handler.activity.balance) >= Double.valueOf(handler.activity.payAmount)) {
                    ToastUtils.showToast(handler.activity.context, "支付完成");
                    return;
                }
                // For example, payAmount "80" with balance "100" stops at the toast, while "80"
                // with "30" sends 50.0.
                intent.putExtra("total_fee", Double.valueOf(handler.activity.payAmount) - Double.valueOf(handler.activity.balance));
            } else {
                intent.putExtra("total_fee", Double.valueOf(handler.activity.payAmount));
            }
            intent.putExtra("type", "家政保洁");
            handler.activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(handler.activity, JiaZhengActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            handler.activity.startActivity(intent);
            handler.activity.finish();
        }
    }

}
