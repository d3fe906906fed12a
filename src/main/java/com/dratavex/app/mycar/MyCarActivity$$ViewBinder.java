/*
 * Wires MyCarActivity's pull-to-refresh list and empty-message text: bind finds each required view
 * by id in source and casts it into the target field, and unbind sets both fields back to null.
 */
package com.dratavex.app.mycar;

import butterknife.ButterKnife;

import com.dratavex.R;

public class MyCarActivity$$ViewBinder<T extends com.dratavex.app.mycar.MyCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvRefreshView = finder.castView(finder.findRequiredView(source, R.id.lv_refresh_view, "field 'lvRefreshView'"), R.id.lv_refresh_view, "field 'lvRefreshView'");
    target.textViewEmpty = finder.castView(finder.findRequiredView(source, R.id.textView_no_empty_msg, "field 'textViewEmpty'"), R.id.textView_no_empty_msg, "field 'textViewEmpty'");
  }

  @Override public void unbind(T target) {
    target.lvRefreshView = null;
    target.textViewEmpty = null;
  }
}
