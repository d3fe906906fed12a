/*
 * Binds seven required text views from a source object into the fields of a
 * RenewPaySuccessActivity. Each view is found by resource id and cast to the field's type. unbind
 * nulls the same seven fields.
 */
package com.dratavex.app.mycar;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class RenewPaySuccessActivity$$ViewBinder<T extends RenewPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field in the error raised if its id is absent or the view has
   * the wrong type. Fields are assigned in order, so an error leaves the later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_car_num, "field 'textViewCarNum'");
    target.textViewCarNum = finder.castView(view, R.id.textView_car_num, "field 'textViewCarNum'");
    view = finder.findRequiredView(source, R.id.textView_time_out, "field 'textViewTimeOut'");
    target.textViewTimeOut = finder.castView(view, R.id.textView_time_out, "field 'textViewTimeOut'");
    view = finder.findRequiredView(source, R.id.textView_txpire_time, "field 'textViewTxpireTime'");
    target.textViewTxpireTime = finder.castView(view, R.id.textView_txpire_time, "field 'textViewTxpireTime'");
    view = finder.findRequiredView(source, R.id.textView_pay_type, "field 'textViewPayType'");
    target.textViewPayType = finder.castView(view, R.id.textView_pay_type, "field 'textViewPayType'");
    view = finder.findRequiredView(source, R.id.textView_pay_money, "field 'textViewPayMoney'");
    target.textViewPayMoney = finder.castView(view, R.id.textView_pay_money, "field 'textViewPayMoney'");
    view = finder.findRequiredView(source, R.id.textView_pay_success_time, "field 'textViewPaySuccessTime'");
    target.textViewPaySuccessTime = finder.castView(view, R.id.textView_pay_success_time, "field 'textViewPaySuccessTime'");
    view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    target.textViewTitleBarTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target keeps no reference to
   * the views.
   */
  @Override public void unbind(T target) {
    target.textViewCarNum = null;
    target.textViewTimeOut = null;
    target.textViewTxpireTime = null;
    target.textViewPayType = null;
    target.textViewPayMoney = null;
    target.textViewPaySuccessTime = null;
    target.textViewTitleBarTitle = null;
  }
}
