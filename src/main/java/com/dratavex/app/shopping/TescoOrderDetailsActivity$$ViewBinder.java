/*
 * Looks up each of the activity's eight annotated views in the given source, casts it to its
 * field's type and stores it on the target, then clears those same fields in unbind. The text
 * passed with each lookup names the field in the error raised when a required view is not found.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TescoOrderDetailsActivity$$ViewBinder<T extends TescoOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is absent, so a layout lacking any of these ids
        // fails at bind time rather than at first use of the field.
        view = (View) finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
        target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");

        view = (View) finder.findRequiredView(source, R.id.bt_cancelOrder, "field 'btCancelOrder'");
        target.btCancelOrder = finder.castView(view, R.id.bt_cancelOrder, "field 'btCancelOrder'");

        view = (View) finder.findRequiredView(source, R.id.bt_pay, "field 'btPay'");
        target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");

        view = (View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");

        view = (View) finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
        target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");

        view = (View) finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");

        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");

        view = (View) finder.findRequiredView(source, R.id.ll_buttons, "field 'llButtons'");
        target.llButtons = finder.castView(view, R.id.ll_buttons, "field 'llButtons'");
    }

    @Override
    public void unbind(T target) {

        // After these fields are nulled, any later use of them by the target throws a
        // NullPointerException.
        target.lvOrder = null;
        target.btCancelOrder = null;
        target.btPay = null;
        target.llLoading = null;
        target.tvReload = null;
        target.llNetWorkParent = null;
        target.tvTime = null;
        target.llButtons = null;

    }
}
