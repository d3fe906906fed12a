/*
 * Binds the order fragment's nine views by id: the order list, the pull-to-refresh layout, the
 * loading panel, the reload link, the no-network panel, and the empty-state panel with its
 * message, hint and buy button. Unbind sets all nine fields to null. The fragment relies on this
 * when it checks llLoading or llNetWorkParent for null before it touches its views.
 */
package com.dratavex.app.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

public class NearStoreOrderFragment$$ViewBinder<T extends com.dratavex.app.store.fragment.NearStoreOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout missing any of these ids fails the bind with that
    // field's description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView casts to the field's declared type, so recycler_view must be a RecyclerView and
    // ptr_fragme_layout a MyPrtPutoRefresh.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    target.ptrFragmeLayout = finder.castView(view, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.tv_hint_text, "field 'tvHintText'");
    target.tvHintText = finder.castView(view, R.id.tv_hint_text, "field 'tvHintText'");
    view = finder.findRequiredView(source, R.id.button_toBuySome, "field 'buttonToBuySome'");
    target.buttonToBuySome = finder.castView(view, R.id.button_toBuySome, "field 'buttonToBuySome'");
    view = finder.findRequiredView(source, R.id.rl_view_empty, "field 'rlViewEmpty'");
    target.rlViewEmpty = finder.castView(view, R.id.rl_view_empty, "field 'rlViewEmpty'");
  }

  @Override
  public void unbind(T target) {
    // This runs from the fragment's onDestroyView, so replies that arrive later find these fields
    // null.
    target.recyclerView = null;
    target.ptrFragmeLayout = null;
    target.llLoading = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.textViewNoOrderMsg = null;
    target.tvHintText = null;
    target.buttonToBuySome = null;
    target.rlViewEmpty = null;
  }
}
