/*
 * Wires KetuoOrderPlaymentActivity's annotated fields to views in its layout and attaches click
 * listeners, following ButterKnife's ViewBinder contract. bind receives a Finder and a source to
 * search, normally called after the layout is set, and fills each field on the target. unbind
 * later clears those fields. The ids used here must match the @Bind and @OnClick ids in the
 * activity, or the lookups fail at bind time.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class KetuoOrderPlaymentActivity$$ViewBinder<T extends KetuoOrderPlaymentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a missing id stops binding with an error that quotes
     * the description string. The view variable is reused for each view that also gets a listener.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title-bar button is both a field and a click target, so the found view is kept, cast
        // into the field, then given a listener.
        view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
        target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
        // Each listener is built from this binder and the target activity passed to bind.
        view.setOnClickListener(new TitleBarBackClickListener(this,target));
        target.textViewParkingName = finder.castView(finder.findRequiredView(source, R.id.textViewParkingName, "field 'textViewParkingName'"), R.id.textViewParkingName, "field 'textViewParkingName'");
        target.textViewEnterTime = finder.castView(finder.findRequiredView(source, R.id.textViewEnterTime, "field 'textViewEnterTime'"), R.id.textViewEnterTime, "field 'textViewEnterTime'");
        target.textViewPayTime = finder.castView(finder.findRequiredView(source, R.id.textViewPayTime, "field 'textViewPayTime'"), R.id.textViewPayTime, "field 'textViewPayTime'");
        target.textViewPrice = finder.castView(finder.findRequiredView(source, R.id.textViewPrice, "field 'textViewPrice'"), R.id.textViewPrice, "field 'textViewPrice'");
        target.checkBoxUseAlipayClient = finder.castView(finder.findRequiredView(source, R.id.checkBox_useAlipayClient, "field 'checkBoxUseAlipayClient'"), R.id.checkBox_useAlipayClient, "field 'checkBoxUseAlipayClient'");
        target.checkBoxWechatPay = finder.castView(finder.findRequiredView(source, R.id.checkBox_wechatPay, "field 'checkBoxWechatPay'"), R.id.checkBox_wechatPay, "field 'checkBoxWechatPay'");
        target.checkBoxUseUnionPay = finder.castView(finder.findRequiredView(source, R.id.checkBox_useUnionPay, "field 'checkBoxUseUnionPay'"), R.id.checkBox_useUnionPay, "field 'checkBoxUseUnionPay'");
        view = finder.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onClick'");
        target.buttonConfirm = finder.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'");
        view.setOnClickListener(new ConfirmClickListener(this, target));
        target.textViewDelayTime = finder.castView(finder.findRequiredView(source, R.id.textViewDelayTime, "field 'textViewDelayTime'"), R.id.textViewDelayTime, "field 'textViewDelayTime'");
        // The three payment rows are click targets only and no field holds them, which is why
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.view_alipay, "method 'onClick'");
        view.setOnClickListener(new AlipayClickListener(this, target));
        view = finder.findRequiredView(source, R.id.view_wechat, "method 'onClick'");
        view.setOnClickListener(new WechatClickListener(this, target));
        view = finder.findRequiredView(source, R.id.view_unionPay, "method 'onClick'");
        view.setOnClickListener(new UnionPayClickListener(this, target));
    }

    /**
     * Only the fields are nulled here; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.imageButtonTitleBarLeft = null;
        target.textViewParkingName = null;
        target.textViewEnterTime = null;
        target.textViewPayTime = null;
        target.textViewPrice = null;
        target.checkBoxUseAlipayClient = null;
        target.checkBoxWechatPay = null;
        target.checkBoxUseUnionPay = null;
        target.buttonConfirm = null;
        target.textViewDelayTime = null;
    }
}
