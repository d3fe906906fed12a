/*
 * Wires each annotated view field of TescoSortActivity to the view with the matching resource id
 * in its inflated layout, and clears the same fields again. bind finds each required view and
 * casts it to the declared type of its field; unbind nulls those six fields.
 */
package com.dratavex.app.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

public class TescoSortActivity$$ViewBinder<T extends TescoSortActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind; a missing id makes findRequiredView fail, and
   * the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    // mRecyclerView is bound to R.id.recycler_view, so the field name and the id differ; a change
    // to either must be made here as well.
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_ptr_puto_referesh, "field 'myPtrPutoReferesh'");
    target.myPtrPutoReferesh = finder.castView(view, R.id.my_ptr_puto_referesh, "field 'myPtrPutoReferesh'");
  }

  /**
   * Must null every field that bind sets, or the activity keeps referring to views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
    target.mRecyclerView = null;
    target.myPtrPutoReferesh = null;
  }
}
