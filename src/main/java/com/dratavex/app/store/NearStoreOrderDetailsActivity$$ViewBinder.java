/*
 * Binds the six views of NearStoreOrderDetailsActivity by resource id into the target's fields,
 * and clears them again in unbind. ButterKnife runs bind when the activity calls
 * ButterKnife.bind(this) in onCreate, so the fields are filled only from that point on.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class NearStoreOrderDetailsActivity$$ViewBinder<T extends com.dratavex.app.store.NearStoreOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails here
   * with a message naming the field rather than leaving it null. castView then casts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.textView_real_pay, "field 'textViewRealPay'");
    target.textViewRealPay = finder.castView(view, R.id.textView_real_pay, "field 'textViewRealPay'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Nulls every bound field so the activity drops its view references; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.myRecyclerView = null;
    target.textViewRealPay = null;
    target.btCommit = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
  }
}
