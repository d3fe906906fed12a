/*
 * Connects the annotated view fields of KetuoMonthCardRenewActivity to the inflated layout. bind
 * looks up each view by id in source through the ButterKnife Finder, casts it to the field's type
 * and stores it on target. For eight of the ten views it also attaches a click listener that holds
 * both this binder and target. unbind runs after bind and clears the same ten fields, so the two
 * lists must stay in step whenever a field is added or removed.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * T is bounded to the activity so that bind can write the activity's package-private fields
 * directly.
 */
public class KetuoMonthCardRenewActivity$$ViewBinder<T extends KetuoMonthCardRenewActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when source has no view with that id, and
     * castView fails with it when the view has another type. Layout ids and field types must
     * therefore agree. The "and method 'onClick'" text is only part of those error messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A single view variable is reused. Each lookup is followed by its cast and then by the
        // listener for that same view, so moving these lines apart could attach a listener to the
        // wrong view.
        View view = (View) finder.findRequiredView(source, R.id.imageButton_titleBarLeft,
                "field 'imageButtonTitleBarLeft' and method 'onClick'");
        target.imageButtonTitleBarLeft = (ImageButton) finder.castView(view, R.id.imageButton_titleBarLeft,
                "field 'imageButtonTitleBarLeft'");
        view.setOnClickListener(new MonthCardRenewClickListener(this, target));
        // The price and tips texts are display-only, so they get no listener. The activity only
        // writes to them.
        target.textViewPrice = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPrice,
                "field 'textViewPrice'"), R.id.textViewPrice, "field 'textViewPrice'"));
        view = (View) finder.findRequiredView(source, R.id.checkBox_useAlipayClient,
                "field 'checkBoxUseAlipayClient' and method 'onClick'");
        target.checkBoxUseAlipayClient = ((CheckBox) finder.castView(view, R.id.checkBox_useAlipayClient,
                "field 'checkBoxUseAlipayClient'"));
        view.setOnClickListener(new MonthCardRenewSecondClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.view_alipay,
                "field 'viewAlipay' and method 'onClick'");
        target.viewAlipay = ((RelativeLayout) finder.castView(view, R.id.view_alipay,
                "field 'viewAlipay'"));
        view.setOnClickListener(new MonthCardRenewThirdClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.checkBox_wechatPay,
                "field 'checkBoxWechatPay' and method 'onClick'");
        target.checkBoxWechatPay = ((CheckBox) finder.castView(view, R.id.checkBox_wechatPay,
                "field 'checkBoxWechatPay'"));
        view.setOnClickListener(new MonthCardRenewFourthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.view_wechat,
                "field 'viewWechat' and method 'onClick'");
        target.viewWechat = ((RelativeLayout) finder.castView(view, R.id.view_wechat,
                "field 'viewWechat'"));
        view.setOnClickListener(new MonthCardRenewFifthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.checkBox_useUnionPay,
                "field 'checkBoxUseUnionPay' and method 'onClick'");
        target.checkBoxUseUnionPay = ((CheckBox) finder.castView(view, R.id.checkBox_useUnionPay,
                "field 'checkBoxUseUnionPay'"));
        view.setOnClickListener(new MonthCardRenewSixthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.view_unionPay,
                "field 'viewUnionPay' and method 'onClick'");
        target.viewUnionPay = ((RelativeLayout) finder.castView(view, R.id.view_unionPay,
                "field 'viewUnionPay'"));
        view.setOnClickListener(new MonthCardRenewSeventhClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.buttonConfirm,
                "field 'buttonConfirm' and method 'onClick'");
        target.buttonConfirm = ((Button) finder.castView(view, R.id.buttonConfirm,
                "field 'buttonConfirm'"));
        view.setOnClickListener(new MonthCardRenewEighthClickListener(this, target));
        target.textViewMonthCardPayTips = ((TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewMonthCardPayTips, "field 'textViewMonthCardPayTips'"),
                R.id.textViewMonthCardPayTips, "field 'textViewMonthCardPayTips'"));
    }

    /**
     * Only nulls the fields. The listeners set in bind stay on the views, and the views themselves
     * are not touched.
     */
    @Override
    public void unbind(T target) {
        target.imageButtonTitleBarLeft = null;
        target.textViewPrice = null;
        target.checkBoxUseAlipayClient = null;
        target.viewAlipay = null;
        target.checkBoxWechatPay = null;
        target.viewWechat = null;
        target.checkBoxUseUnionPay = null;
        target.viewUnionPay = null;
        target.buttonConfirm = null;
        target.textViewMonthCardPayTips = null;
    }
}
