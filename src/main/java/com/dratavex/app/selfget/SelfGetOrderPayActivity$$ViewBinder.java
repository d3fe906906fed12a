/*
 * Wires the pay screen's views into SelfGetOrderPayActivity. bind looks up each required view by
 * its resource id in the given source and stores it, cast to the field's declared type, in the
 * activity's package-visible fields. unbind sets the same thirteen fields back to null. bind must
 * run before any of these fields is read. If an id is missing, findRequiredView throws rather than
 * leaving the field null.
 */
package com.dratavex.app.selfget;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The type bound lets one binder serve the activity and any subclass, because every field it
 * writes is declared on SelfGetOrderPayActivity.
 */
public class SelfGetOrderPayActivity$$ViewBinder<T extends SelfGetOrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view in source and casts it to the target field's type. The quoted
   * string names the field only for error messages. The order of the pairs has no effect, since
   * each pair writes its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_pay_type_one, "field 'rlPayTypeOne'");
    target.rlPayTypeOne = finder.castView(view, R.id.rl_pay_type_one, "field 'rlPayTypeOne'");
    view = finder.findRequiredView(source, R.id.rl_pay_type_two, "field 'rlPayTypeTwo'");
    target.rlPayTypeTwo = finder.castView(view, R.id.rl_pay_type_two, "field 'rlPayTypeTwo'");
    view = finder.findRequiredView(source, R.id.rl_pay_type_three, "field 'rlPayTypeThree'");
    target.rlPayTypeThree = finder.castView(view, R.id.rl_pay_type_three, "field 'rlPayTypeThree'");
    view = finder.findRequiredView(source, R.id.rl_pay_type_four, "field 'rlPayTypeFour'");
    target.rlPayTypeFour = finder.castView(view, R.id.rl_pay_type_four, "field 'rlPayTypeFour'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_actual_money, "field 'tvActualMoney'");
    target.tvActualMoney = finder.castView(view, R.id.tv_actual_money, "field 'tvActualMoney'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.iv_pay_type_one, "field 'ivPayTypeOne'");
    target.ivPayTypeOne = finder.castView(view, R.id.iv_pay_type_one, "field 'ivPayTypeOne'");
    view = finder.findRequiredView(source, R.id.iv_pay_type_two, "field 'ivPayTypeTwo'");
    target.ivPayTypeTwo = finder.castView(view, R.id.iv_pay_type_two, "field 'ivPayTypeTwo'");
    view = finder.findRequiredView(source, R.id.iv_pay_type_three, "field 'ivPayTypeThree'");
    target.ivPayTypeThree = finder.castView(view, R.id.iv_pay_type_three, "field 'ivPayTypeThree'");
    view = finder.findRequiredView(source, R.id.iv_pay_type_four, "field 'ivPayTypeFour'");
    target.ivPayTypeFour = finder.castView(view, R.id.iv_pay_type_four, "field 'ivPayTypeFour'");
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay'");
    target.btnConfirmPay = finder.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views. Any of these
   * fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.rlPayTypeOne = null;
    target.rlPayTypeTwo = null;
    target.rlPayTypeThree = null;
    target.rlPayTypeFour = null;
    target.tvTime = null;
    target.tvOrderNumber = null;
    target.tvActualMoney = null;
    target.tvBalance = null;
    target.ivPayTypeOne = null;
    target.ivPayTypeTwo = null;
    target.ivPayTypeThree = null;
    target.ivPayTypeFour = null;
    target.btnConfirmPay = null;
  }
}
