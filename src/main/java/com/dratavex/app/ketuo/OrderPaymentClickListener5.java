/*
 * Sends each accepted tap to the payment activity's onClick; the ButterKnife debouncing base class
 * filters rapid repeat clicks before doClick runs at all.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 功能：支付点击监听
 */
class OrderPaymentClickListener5 extends DebouncingOnClickListener {
    final KetuoOrderPlaymentActivity$$ViewBinder binder;
    final KetuoOrderPlaymentActivity activity;
    OrderPaymentClickListener5(KetuoOrderPlaymentActivity$$ViewBinder binder, KetuoOrderPlaymentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }

}
