/*
 * Butter Knife binder for SelectServiceProviderActivity. bind looks up six views by id in the
 * source and assigns each, cast, to the matching package-private field. unbind sets those same
 * fields back to null. findRequiredView fails when an id is missing from the layout, naming the
 * field in its message.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class SelectServiceProviderActivity$$ViewBinder<T extends com.dratavex.app.lifeSteward.SelectServiceProviderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView_list, "field 'refreshListView'");
    // castView casts to the field's declared type, so the view under each id must be of that type
    // or binding fails.
    target.refreshListView = finder.castView(view, R.id.refreshListView_list, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.ll_loading, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout_loading, "field 'linearLayoutLoading'");
    target.linearLayoutLoading = finder.castView(view, R.id.linearLayout_loading, "field 'linearLayoutLoading'");
    view = finder.findRequiredView(source, R.id.textView_no_data_msg, "field 'textViewNoDataMsg'");
    target.textViewNoDataMsg = finder.castView(view, R.id.textView_no_data_msg, "field 'textViewNoDataMsg'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
  }

  @Override public void unbind(T target) {
    // After unbind every bound field is null, so any code touching these views afterwards must
    // expect null.
    target.refreshListView = null;
    target.loadingLayout = null;
    target.linearLayoutLoading = null;
    target.textViewNoDataMsg = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
  }
}
