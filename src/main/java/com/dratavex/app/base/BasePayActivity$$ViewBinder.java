/*
 * Binds BasePayActivity's annotated view fields when ButterKnife.bind is called on it, and clears
 * them again on unbind. Each view is looked up by id in source, then cast to the widget type of
 * its field.
 */
package com.dratavex.app.base;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class BasePayActivity$$ViewBinder<T extends BasePayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids stops binding with
     * an error naming the field from the description string. castView reports a wrong widget type
     * the same way. The layout set in BasePayActivity.onCreate must therefore contain all nine
     * ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay'");
        target.btPay = (Button) finder.castView(view, R.id.bt_pay, "field 'btPay'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.ll_tiem_parent, "field 'llTiemParent'");
        target.llTiemParent = (LinearLayout) finder.castView(view, R.id.ll_tiem_parent, "field 'llTiemParent'");
        view = finder.findRequiredView(source, R.id.tv_actual_money, "field 'tvActualMoney'");
        target.tvActualMoney = (TextView) finder.castView(view, R.id.tv_actual_money, "field 'tvActualMoney'");
        view = finder.findRequiredView(source, R.id.rb_banlance_pay, "field 'rbBanlancePay'");
        target.rbBanlancePay = (RadioButton) finder.castView(view, R.id.rb_banlance_pay, "field 'rbBanlancePay'");
        view = finder.findRequiredView(source, R.id.rg_parent, "field 'rgParent'");
        target.rgParent = (RadioGroup) finder.castView(view, R.id.rg_parent, "field 'rgParent'");
        view = finder.findRequiredView(source, R.id.bt_to_pay, "field 'btToPay'");
        target.btToPay = (Button) finder.castView(view, R.id.bt_to_pay, "field 'btToPay'");
        view = finder.findRequiredView(source, R.id.rl_to_pay, "field 'rlToPay'");
        target.rlToPay = (RelativeLayout) finder.castView(view, R.id.rl_to_pay, "field 'rlToPay'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = (LinearLayout) finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    }

    /**
     * Sets all nine fields back to null so the target no longer holds the views; the target must
     * not use them afterwards.
     */
    @Override
    public void unbind(T target) {
        target.btPay = null;
        target.tvTime = null;
        target.llTiemParent = null;
        target.tvActualMoney = null;
        target.rbBanlancePay = null;
        target.rgParent = null;
        target.btToPay = null;
        target.rlToPay = null;
        target.llLoading = null;
    }
}
