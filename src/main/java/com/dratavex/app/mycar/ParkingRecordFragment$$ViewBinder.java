/*
 * Binds five required views from a source object into the fields of a ParkingRecordFragment. Each
 * view is looked up by resource id and cast to the field's type. unbind nulls the same five
 * fields.
 */
package com.dratavex.app.mycar;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ParkingRecordFragment$$ViewBinder<T extends ParkingRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and its quoted field description names the field in the error raised
   * when the id is missing or the cast fails. Every field is assigned in turn, so a failure stops
   * binding part way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.tv_payment_month, "field 'tvPaymentMonth'");
    target.tvPaymentMonth = finder.castView(view, R.id.tv_payment_month, "field 'tvPaymentMonth'");
    view = finder.findRequiredView(source, R.id.rl_item_header, "field 'rlItemHeader'");
    target.rlItemHeader = finder.castView(view, R.id.rl_item_header, "field 'rlItemHeader'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the target holds no views after the layout is
   * torn down.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.textViewNoOrderMsg = null;
    target.viewEmpty = null;
    target.tvPaymentMonth = null;
    target.rlItemHeader = null;
  }
}
