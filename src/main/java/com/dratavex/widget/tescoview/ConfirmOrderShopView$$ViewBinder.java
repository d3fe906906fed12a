/*
 * Fills the eleven view fields of a ConfirmOrderShopView from its inflated layout and clears them
 * again. bind finds each id under source through the Finder and casts it to the field's type. It
 * covers the shop name, goods container, postage, message box, count and money text, and the
 * voucher controls. unbind nulls the same eleven fields. Several field names differ from their
 * ids, such as tvVoucherState for textView_voucher_state and rlUseVoucher for
 * relativeLayout_useVoucher, so trace a view by its id rather than by its field name.
 */
package com.dratavex.widget.tescoview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ConfirmOrderShopView$$ViewBinder<T extends ConfirmOrderShopView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it carries the found view from findRequiredView into castView.
    View view;
    // A missing id throws during the required lookup, and the quoted text names the field in that
    // error; a view of the wrong type fails in castView instead.
    view = (View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = (View) finder.findRequiredView(source, R.id.ll_good_parent, "field 'llGoodParent'");
    target.llGoodParent = finder.castView(view, R.id.ll_good_parent, "field 'llGoodParent'");
    view = (View) finder.findRequiredView(source, R.id.tv_postage, "field 'tvPostage'");
    target.tvPostage = finder.castView(view, R.id.tv_postage, "field 'tvPostage'");
    view = (View) finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = (View) finder.findRequiredView(source, R.id.tv_good_count, "field 'tvGoodCount'");
    target.tvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'tvGoodCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_good_money, "field 'tvGoodMoney'");
    target.tvGoodMoney = finder.castView(view, R.id.tv_good_money, "field 'tvGoodMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_voucher_count, "field 'tvVoucherCount'");
    target.tvVoucherCount = finder.castView(view, R.id.tv_voucher_count, "field 'tvVoucherCount'");
    view = (View) finder.findRequiredView(source, R.id.textView_voucher_state, "field 'tvVoucherState'");
    target.tvVoucherState = finder.castView(view, R.id.textView_voucher_state, "field 'tvVoucherState'");
    view = (View) finder.findRequiredView(source, R.id.textView_useVoucher, "field 'tvUseVoucher'");
    target.tvUseVoucher = finder.castView(view, R.id.textView_useVoucher, "field 'tvUseVoucher'");
    view = (View) finder.findRequiredView(source, R.id.relativeLayout_useVoucher, "field 'rlUseVoucher'");
    target.rlUseVoucher = finder.castView(view, R.id.relativeLayout_useVoucher, "field 'rlUseVoucher'");
    view = (View) finder.findRequiredView(source, R.id.imageView_toCheckVoucher, "field 'ivToCheckVoucher'");
    target.ivToCheckVoucher = finder.castView(view, R.id.imageView_toCheckVoucher, "field 'ivToCheckVoucher'");
  }

  @Override
  public void unbind(final T target) {
    // Once these are null, applyVoucher checks for it and returns an empty id, but methods without
    // such checks, like clearVoucher, would throw until bind runs again.
    target.tvShopName = null;
    target.llGoodParent = null;
    target.tvPostage = null;
    target.etMessage = null;
    target.tvGoodCount = null;
    target.tvGoodMoney = null;
    target.tvVoucherCount = null;
    target.tvVoucherState = null;
    target.tvUseVoucher = null;
    target.rlUseVoucher = null;
    target.ivToCheckVoucher = null;
  }
}
