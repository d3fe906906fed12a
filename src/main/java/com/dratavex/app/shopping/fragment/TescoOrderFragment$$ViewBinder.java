/*
 * Copies four views from an inflated layout into the matching fields of a TescoOrderFragment and
 * clears them again. In bind, the Finder looks each id up in source, findRequiredView fails if an
 * id is absent, and castView gives the view the field's declared type. unbind sets every field
 * back to null, so the fragment keeps no views once its view is gone.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TescoOrderFragment$$ViewBinder<T extends TescoOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_order, "field 'pullListOrder'");
    target.pullListOrder = finder.castView(view, R.id.pull_list_order, "field 'pullListOrder'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  @Override public void unbind(T target) {
    target.pullListOrder = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
  }
}
