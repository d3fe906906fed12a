/*
 * Copies five views from an inflated layout into the matching fields of a TescoStoreTopicFragment
 * and clears them again. In bind, the Finder finds each required id in source and casts it to the
 * field's type; a missing id makes binding fail. unbind sets every field back to null so the
 * fragment stops referring to views after its view is destroyed.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.MyFootXRecycler;

public class TescoStoreTopicFragment$$ViewBinder<T extends TescoStoreTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fg_topics, "field 'rvFgTopics'");
    target.rvFgTopics = finder.castView(view, R.id.rv_fg_topics, "field 'rvFgTopics'");
    view = finder.findRequiredView(source, R.id.view_empty_data, "field 'viewEmptyData'");
    target.viewEmptyData = finder.castView(view, R.id.view_empty_data, "field 'viewEmptyData'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
  }

  @Override public void unbind(T target) {
    target.rvFgTopics = null;
    target.viewEmptyData = null;
    target.llLoading = null;
    target.llNetWorkParent = null;
    target.tvReload = null;
  }
}
