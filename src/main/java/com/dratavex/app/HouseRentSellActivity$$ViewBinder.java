/*
 * ButterKnife binder for HouseRentSellActivity. bind finds the two required text views by id and
 * casts them into the target's tvRentingInfo and tvBuyHouseInfo fields. unbind sets both fields
 * back to null.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

@SuppressWarnings("unused")
public class HouseRentSellActivity$$ViewBinder<T extends com.dratavex.app.HouseRentSellActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description string is used in the error raised when the view is missing or is of
    // the wrong type.
    view = (View) finder.findRequiredView(source, R.id.tv_renting_info, "field 'tvRentingInfo'");
    target.tvRentingInfo = (TextView) finder.castView(view, R.id.tv_renting_info, "field 'tvRentingInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_buy_house_info, "field 'tvBuyHouseInfo'");
    target.tvBuyHouseInfo = (TextView) finder.castView(view, R.id.tv_buy_house_info, "field 'tvBuyHouseInfo'");
  }

  @Override
  public void unbind(T target) {
    target.tvRentingInfo = null;
    target.tvBuyHouseInfo = null;
  }
}
