/*
 * Acts on the button chosen in the order-placed dialog. The right button opens
 * EstateSendPayActivity with the order's pid, its pay type and the amount still due. Any other
 * button returns to GanXiActivity and closes the confirm screen.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.DingDanPidEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

class GanXiPayDialogListener implements DialogInterface.OnClickListener {
    final GanXiOrderHandler handler;
    final DingDanPidEntity entity;

    GanXiPayDialogListener(GanXiOrderHandler handler, DingDanPidEntity entity) {
        this.handler = handler;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 去支付
        if (which == MessageDialog.RIGHT_BUTTON) {
            Intent intent = new Intent(handler.activity, EstateSendPayActivity.class);
            intent.putExtra("pid", entity.getPid());
            intent.putExtra("payType", handler.activity.getPayType());
            if (handler.activity.payType6Box.isChecked()) {
                // balance and payAmount are strings parsed as doubles, so each must be numeric or
                // Double.valueOf throws NumberFormatException. If the balance covers the whole
                // amount, only a toast appears and no payment screen opens.
                if (Double.valueOf(handler.activity.balance) >= Double.valueOf(handler.activity.payAmount)) {
                    ToastUtils.showToast(handler.activity.context, "支付完成");
                    return;
                }
                // For example, payAmount "50" and balance "20" send a total_fee of 30.0.
                intent.putExtra("total_fee", Double.valueOf(handler.activity.payAmount) - Double.valueOf(handler.activity.balance));
            } else {
                intent.putExtra("total_fee", Double.valueOf(handler.activity.payAmount));
            }
            intent.putExtra("type", "干洗");
            handler.activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(handler.activity, GanXiActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a GanXiActivity already in the task and closes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            handler.activity.startActivity(intent);
            handler.activity.finish();
        }
    }
}
