/*
 * Binds the pay screen's twelve views into the activity's fields and clears them again. bind looks
 * up each field in the inflated layout by resource id and casts it to the field's declared type.
 * unbind sets every one of those fields back to null, so the two methods must cover the same
 * fields.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * Typed on the activity so bind and unbind can write its package-visible view fields directly.
 * Butter Knife finds this class by its name when ButterKnife.bind(this) runs in the activity's
 * onCreate.
 */
public class TescoOrderPayActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoOrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView fails when the view is not of the expected class. A layout change that drops or
    // retypes one of these ids therefore breaks at bind time rather than later.
    target.tvActualMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_actual_money, "field 'tvActualMoney'"), R.id.tv_actual_money, "field 'tvActualMoney'");
    target.tvPayTypeOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type_one, "field 'tvPayTypeOne'"), R.id.tv_pay_type_one, "field 'tvPayTypeOne'");
    target.rlPayTypeOne = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pay_type_one, "field 'rlPayTypeOne'"), R.id.rl_pay_type_one, "field 'rlPayTypeOne'");
    target.tvPayTypeTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type_two, "field 'tvPayTypeTwo'"), R.id.tv_pay_type_two, "field 'tvPayTypeTwo'");
    target.rlPayTypeTwo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pay_type_two, "field 'rlPayTypeTwo'"), R.id.rl_pay_type_two, "field 'rlPayTypeTwo'");
    target.tvPayTypeThree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type_three, "field 'tvPayTypeThree'"), R.id.tv_pay_type_three, "field 'tvPayTypeThree'");
    target.rlPayTypeThree = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pay_type_three, "field 'rlPayTypeThree'"), R.id.rl_pay_type_three, "field 'rlPayTypeThree'");
    target.tvPayTypeFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type_four, "field 'tvPayTypeFour'"), R.id.tv_pay_type_four, "field 'tvPayTypeFour'");
    target.rlPayTypeFour = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_pay_type_four, "field 'rlPayTypeFour'"), R.id.rl_pay_type_four, "field 'rlPayTypeFour'");
    // llTiemParent is the countdown row; the activity makes it visible only when a usable start
    // time was passed in.
    target.llTiemParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tiem_parent, "field 'llTiemParent'"), R.id.ll_tiem_parent, "field 'llTiemParent'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.llLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'"), R.id.ll_loading, "field 'llLoading'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to the unbound view tree; any field added to bind
    // must also be cleared here.
    target.tvActualMoney = null;
    target.tvPayTypeOne = null;
    target.rlPayTypeOne = null;
    target.tvPayTypeTwo = null;
    target.rlPayTypeTwo = null;
    target.tvPayTypeThree = null;
    target.rlPayTypeThree = null;
    target.tvPayTypeFour = null;
    target.rlPayTypeFour = null;
    target.llTiemParent = null;
    target.tvTime = null;
    target.llLoading = null;
  }
}
