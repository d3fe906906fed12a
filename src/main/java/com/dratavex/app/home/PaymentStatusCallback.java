/*
 * Updates the bill screen when message 0 arrives after the fee query. It hides the progress bar if
 * the arrears query has finished, shows the first fee record's amount, and labels payButton from
 * that record's state. Other messages are ignored. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.dratavex.app.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.ListEntry;
import com.dratavex.app.home.entity.UserGetFeeEntity;

/**
 * 缴费状态处理
 */
class PaymentStatusCallback implements Handler.Callback {
    final ZhangDanJiaoHuiActivity activity;

    PaymentStatusCallback(ZhangDanJiaoHuiActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.emptyValue3.equals("ok")) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                // feeList must contain at least one entry. The record list inside that entry may
                // be empty, in which case the total and the button are left unchanged.
                if (((UserGetFeeEntity) activity.feeList.get(0)).getList().size() > 0) {
                    String temp1 = ((ListEntry) ((UserGetFeeEntity) activity.feeList.get(0)).getList().get(0)).getRevMoney();
                    // Keeps only the text after the first colon, so "Total:120" becomes "120".
                    // With no colon, indexOf returns -1 and the whole string is kept.
                    String temp2 = temp1.substring(temp1.indexOf(":") + 1);
                    activity.totalMoneyText.setText("￥" + temp2 + "元");
                }
                // State "0" shows 未缴清 in grey; any other state shows 已缴清 in white.
                if (((UserGetFeeEntity) activity.feeList.get(0)).getList().size() > 0 && ((ListEntry) ((UserGetFeeEntity) activity.feeList.get(0)).getList().get(0)).getState().equals("0")) {
                    activity.payButton.setText("未缴清");
                    activity.payButton.setBackgroundResource(R.drawable.alert_circular_bead_yijiao);
                    activity.payButton.setTextColor(Color.parseColor("#989898"));
                } else if (((UserGetFeeEntity) activity.feeList.get(0)).getList().size() > 0) {
                    activity.payButton.setText("已缴清");
                    activity.payButton.setBackgroundResource(R.drawable.alert_circular_bead);
                    activity.payButton.setTextColor(Color.parseColor("#FFFFFF"));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
