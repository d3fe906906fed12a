/*
 * Wires ParkingActivity's views: bind looks up five required views by id in source, casts each to
 * its field's type and stores it on target, and ButterKnife's findRequiredView fails with an
 * exception if an id is missing from the layout.
 */
package com.dratavex.app.mycar;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ParkingActivity$$ViewBinder<T extends com.dratavex.app.mycar.ParkingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.textViewStallsNum = finder.castView(finder.findRequiredView(source, R.id.textView_stalls_num, "field 'textViewStallsNum'"), R.id.textView_stalls_num, "field 'textViewStallsNum'");
    target.textViewStallsSumNum = finder.castView(finder.findRequiredView(source, R.id.textView_stalls_sum_num, "field 'textViewStallsSumNum'"), R.id.textView_stalls_sum_num, "field 'textViewStallsSumNum'");
    target.textViewPayTime = finder.castView(finder.findRequiredView(source, R.id.textView_pay_time, "field 'textViewPayTime'"), R.id.textView_pay_time, "field 'textViewPayTime'");
    target.linearLayoutMainTop = finder.castView(finder.findRequiredView(source, R.id.linearLayout_main_top, "field 'linearLayoutMainTop'"), R.id.linearLayout_main_top, "field 'linearLayoutMainTop'");
    target.textViewStandardPay = finder.castView(finder.findRequiredView(source, R.id.textView_standard_pay, "field 'textViewStandardPay'"), R.id.textView_standard_pay, "field 'textViewStandardPay'");
  }

  /**
   * unbind clears the same five fields so the activity no longer holds the views; ParkingActivity
   * reaches it through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.textViewStallsNum = null;
    target.textViewStallsSumNum = null;
    target.textViewPayTime = null;
    target.linearLayoutMainTop = null;
    target.textViewStandardPay = null;
  }
}
