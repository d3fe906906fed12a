/*
 * Connects the confirm-order screen's widget fields to views in its layout and releases them
 * again, following Butter Knife's ViewBinder contract. bind looks up each of fourteen resource ids
 * in the source, casts each view to its field's widget type and stores it on the target. unbind
 * sets the same fourteen fields back to null. ButterKnife.bind(this) runs in the activity's
 * onCreate after setContentView, so the views already exist when bind looks them up.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

/** 绑定布局文件中声明的控件 **/

public class TescoConfirmOrderActivity$$ViewBinder<T extends TescoConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Holds no state; the finder, target and source arrive with each bind call.
     */
    public TescoConfirmOrderActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line asks the finder for a required view, so a missing id fails with a message
        // naming the field. castView then checks the view against the field's type, e.g.
        // RelativeLayout here and TextView for the consignee labels below.
        target.rlConsigneeInfoDefault = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_consignee_info_default, "field 'rlConsigneeInfoDefault'"), R.id.rl_consignee_info_default, "field 'rlConsigneeInfoDefault'");
        target.tvConsigneeName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'"), R.id.tv_consignee_name, "field 'tvConsigneeName'");
        target.tvConsigneePhone = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'"), R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
        target.tvConsigneesAddress = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneesAddress'"), R.id.tv_consignee_address, "field 'tvConsigneesAddress'");
        target.tvShopConfirmNoAddress = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_shop_confirm_no_address, "field 'tvShopConfirmNoAddress'"), R.id.tv_shop_confirm_no_address, "field 'tvShopConfirmNoAddress'");
        target.rlConsigneeInfo = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_consignee_info, "field 'rlConsigneeInfo'"), R.id.rl_consignee_info, "field 'rlConsigneeInfo'");
        target.llShoppingCart = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linearLayout_shoppingCart, "field 'llShoppingCart'"), R.id.linearLayout_shoppingCart, "field 'llShoppingCart'");
        target.tvUseVoucher = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_useVoucher, "field 'tvUseVoucher'"), R.id.textView_useVoucher, "field 'tvUseVoucher'");
        target.tvVoucherCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_voucher_count, "field 'tvVoucherCount'"), R.id.tv_voucher_count, "field 'tvVoucherCount'");
        target.tvVoucherState = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_voucher_state, "field 'tvVoucherState'"), R.id.textView_voucher_state, "field 'tvVoucherState'");
        target.tvRealPay = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_real_pay, "field 'tvRealPay'"), R.id.textView_real_pay, "field 'tvRealPay'");
        // The submit button is the only widget typed as Button; its click listener is attached
        // later in initViews, not here.
        target.btConfirmSubmit = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_zhongdiangong_confirm_submit, "field 'btConfirmSubmit'"), R.id.btn_zhongdiangong_confirm_submit, "field 'btConfirmSubmit'");
        target.rlUseVoucher = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeLayout_useVoucher, "field 'rlUseVoucher'"), R.id.relativeLayout_useVoucher, "field 'rlUseVoucher'");
        target.ivToCheckVoucher = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imageView_toCheckVoucher, "field 'ivToCheckVoucher'"), R.id.imageView_toCheckVoucher, "field 'ivToCheckVoucher'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the target drop its view references; any access after unbind
        // sees null.
        target.rlConsigneeInfoDefault = null;
        target.tvConsigneeName = null;
        target.tvConsigneePhone = null;
        target.tvConsigneesAddress = null;
        target.tvShopConfirmNoAddress = null;
        target.rlConsigneeInfo = null;
        target.llShoppingCart = null;
        target.tvUseVoucher = null;
        target.tvVoucherCount = null;
        target.tvVoucherState = null;
        target.tvRealPay = null;
        target.btConfirmSubmit = null;
        target.rlUseVoucher = null;
        target.ivToCheckVoucher = null;
    }
}
