/*
 * Looks up each view the renew screen uses by its resource id in source and stores it in the
 * matching field of the target activity, and clears those fields again on unbind. bind must run
 * after the layout is set, because findRequiredView fails for any id missing from it. unbind is
 * the reverse step, and leaves the activity holding no view references.
 */
package com.dratavex.app.mycar;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * Typed to MonthCardRenewActivity or a subclass, so it can write that activity's package-visible
 * view fields directly.
 */
public class MonthCardRenewActivity$$ViewBinder<T extends MonthCardRenewActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each text, button and check box is found as a required view and then cast to the field's
        // declared type; the quoted field name is the label used if either the lookup or the cast
        // fails.
        target.textViewPlateNum = finder.castView((View) finder.findRequiredView(source, R.id.textView_plate_num, "field 'textViewPlateNum'"), R.id.textView_plate_num, "field 'textViewPlateNum'");
        target.textViewActualPrice = finder.castView((View) finder.findRequiredView(source, R.id.textView_actualPrice, "field 'textViewActualPrice'"), R.id.textView_actualPrice, "field 'textViewActualPrice'");
        target.buttonConfirm = finder.castView((View) finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'"), R.id.button_confirm, "field 'buttonConfirm'");
        target.textViewActualBalance = finder.castView((View) finder.findRequiredView(source, R.id.textView_actualBalance, "field 'textViewActualBalance'"), R.id.textView_actualBalance, "field 'textViewActualBalance'");
        target.textViewPayMoney = finder.castView((View) finder.findRequiredView(source, R.id.textView_pay_money, "field 'textViewPayMoney'"), R.id.textView_pay_money, "field 'textViewPayMoney'");
        target.checkBoxUseBalance = finder.castView((View) finder.findRequiredView(source, R.id.checkBox_useBalance, "field 'checkBoxUseBalance'"), R.id.checkBox_useBalance, "field 'checkBoxUseBalance'");
        target.checkBoxWechatPay = finder.castView((View) finder.findRequiredView(source, R.id.checkBox_wechatPay, "field 'checkBoxWechatPay'"), R.id.checkBox_wechatPay, "field 'checkBoxWechatPay'");
        target.checkBoxUseAlipayClient = finder.castView((View) finder.findRequiredView(source, R.id.checkBox_useAlipayClient, "field 'checkBoxUseAlipayClient'"), R.id.checkBox_useAlipayClient, "field 'checkBoxUseAlipayClient'");
        target.checkBoxUseUnionPay = finder.castView((View) finder.findRequiredView(source, R.id.checkBox_useUnionPay, "field 'checkBoxUseUnionPay'"), R.id.checkBox_useUnionPay, "field 'checkBoxUseUnionPay'");
        target.checkBoxCashPay = finder.castView((View) finder.findRequiredView(source, R.id.checkBox_cashPay, "field 'checkBoxCashPay'"), R.id.checkBox_cashPay, "field 'checkBoxCashPay'");
        // The two layout containers are declared as plain View, so only the lookup is needed and
        // there is no cast step.
        target.viewBalance = (View) finder.findRequiredView(source, R.id.view_balance, "field 'viewBalance'");
        target.viewAlipay = (View) finder.findRequiredView(source, R.id.view_alipay, "field 'viewAlipay'");
    }

    @Override
    public void unbind(T target) {
        // Sets every field bound above back to null, in the same order; after this call the
        // activity must not touch these fields until bind runs again.
        target.textViewPlateNum = null;
        target.textViewActualPrice = null;
        target.buttonConfirm = null;
        target.textViewActualBalance = null;
        target.textViewPayMoney = null;
        target.checkBoxUseBalance = null;
        target.checkBoxWechatPay = null;
        target.checkBoxUseAlipayClient = null;
        target.checkBoxUseUnionPay = null;
        target.checkBoxCashPay = null;
        target.viewBalance = null;
        target.viewAlipay = null;
    }
}
