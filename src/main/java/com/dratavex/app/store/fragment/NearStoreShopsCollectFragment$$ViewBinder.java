/*
 * Binds NearStoreShopsCollectFragment's refreshListView to the pull-to-refresh list in its layout
 * and sets that field to null on unbind, after the fragment's view is destroyed.
 */
package com.dratavex.app.store.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NearStoreShopsCollectFragment$$ViewBinder<T extends com.dratavex.app.store.fragment.NearStoreShopsCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_ListView, "field 'refreshListView'");
    // castView fails the bind if the view at refresh_ListView is not a PullToRefreshListView.
    target.refreshListView = finder.castView(view, R.id.refresh_ListView, "field 'refreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
  }
}
