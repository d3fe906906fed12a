/*
 * Butter Knife view binder for CommonSucceedPayActivity. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on the target, and Butter Knife raises an
 * error if a view is missing. unbind clears the same ten fields so the target keeps no views. It
 * runs from ButterKnife.bind in the activity's onCreate, so the layout must already be set and
 * contain every id.
 */
package com.dratavex.app.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class CommonSucceedPayActivity$$ViewBinder<T extends com.dratavex.app.base.CommonSucceedPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The text argument names the field in the error raised when the view is absent.
    target.tvManner = finder.castView((View) finder.findRequiredView(source, R.id.tv_manner, "field 'tvManner'"), R.id.tv_manner, "field 'tvManner'");
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvTotalMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'"), R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvToOrder = finder.castView((View) finder.findRequiredView(source, R.id.tv_to_order, "field 'tvToOrder'"), R.id.tv_to_order, "field 'tvToOrder'");
    target.tvToHome = finder.castView((View) finder.findRequiredView(source, R.id.tv_to_home, "field 'tvToHome'"), R.id.tv_to_home, "field 'tvToHome'");
    target.tvToWillRob = finder.castView((View) finder.findRequiredView(source, R.id.tv_to_will_rob, ""), R.id.tv_to_will_rob, "");
    target.tvIntegral = finder.castView((View) finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.tvGetIntegral = finder.castView((View) finder.findRequiredView(source, R.id.tv_get_integral, "field 'tvGetIntegral'"), R.id.tv_get_integral, "field 'tvGetIntegral'");
    target.tvSucceedHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_succeed_hint, "field 'tvSucceedHint'"), R.id.tv_succeed_hint, "field 'tvSucceedHint'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind, so a field added there needs a matching line here.
    target.tvManner = null;
    target.tvType = null;
    target.tvNumber = null;
    target.tvTotalMoney = null;
    target.tvToOrder = null;
    target.tvToHome = null;
    target.tvToWillRob = null;
    target.tvIntegral = null;
    target.tvGetIntegral = null;
    target.tvSucceedHint = null;
  }
}
