/*
 * Copies three views from the inflated layout into KetuoParkingRecordFragment's package-visible
 * fields, and clears them again. bind finds each view by id with findRequiredView, which fails
 * with the quoted field name if the view is absent, then casts it to the field's type. The
 * fragment calls ButterKnife.bind in onCreateView before using these fields. onDestroyView calls
 * unbind, which sets them to null.
 */
package com.dratavex.app.ketuo.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KetuoParkingRecordFragment$$ViewBinder<T extends KetuoParkingRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'"), R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.textViewNoOrderMsg = finder.castView((View) finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.viewEmpty = finder.castView((View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'"), R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.textViewNoOrderMsg = null;
    target.viewEmpty = null;
  }
}
