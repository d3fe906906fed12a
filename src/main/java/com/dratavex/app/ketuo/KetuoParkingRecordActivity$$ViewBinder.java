/*
 * Wires the parking-record screen's views into the activity's fields. Each id is looked up with
 * findRequiredView, which throws if the layout lacks it, and then cast to the field's type by
 * castView. unbind clears the same four fields so the activity stops holding the views.
 */
package com.dratavex.app.ketuo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class KetuoParkingRecordActivity$$ViewBinder<T extends com.dratavex.app.ketuo.KetuoParkingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_payment, "field 'tvTabPayment'");
    target.tvTabPayment = finder.castView(view, R.id.tv_tab_payment, "field 'tvTabPayment'");
    view = finder.findRequiredView(source, R.id.tv_tab_parking, "field 'tvTabParking'");
    target.tvTabParking = finder.castView(view, R.id.tv_tab_parking, "field 'tvTabParking'");
    // vCursor is a plain View field, so it needs no cast.
    target.vCursor = finder.findRequiredView(source, R.id.v_cursor, "field 'vCursor'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tvTabPayment = null;
    target.tvTabParking = null;
    target.vCursor = null;
    target.mViewPager = null;
  }
}
