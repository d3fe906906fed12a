/*
 * Binds TescoVoucherListActivity's three annotated views: bind finds each required view in source
 * by id and casts it into the matching field, and unbind sets those fields back to null.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TescoVoucherListActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoVoucherListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all three views;
    // the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.ry_view, "field 'ryView'");
    target.ryView = finder.castView(view, R.id.ry_view, "field 'ryView'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
  }

  @Override public void unbind(T target) {
    target.ryView = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
  }
}
