/*
 * Click handler for jiaoButton, which PaymentQueryHandler attaches when its query finishes. A
 * status of "401" makes the click do nothing. Otherwise any amount other than "0" opens the pay
 * page, and "0" shows a paid-in-full toast.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.utils.ToastUtils;

/**
 * 缴费操作
 */
class PaymentClickListener implements View.OnClickListener {
    final PaymentQueryHandler parent;

    PaymentClickListener(PaymentQueryHandler p_parent) {
        parent = p_parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.emptyValue1.equals("401")) {
            return;
        }
        if (!parent.activity.emptyValue2.equals("0")) {
            parent.activity.openPayPage();
        } else {
            ToastUtils.showToast(parent.activity, "费用已缴清！");
        }
    }
}
