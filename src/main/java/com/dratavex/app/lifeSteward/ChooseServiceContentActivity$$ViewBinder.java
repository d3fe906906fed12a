/*
 * Connects the service-content screen's view fields to its layout through ButterKnife. bind finds
 * each of nine view ids under the source and casts it into the target field of the same role, and
 * unbind sets those nine fields back to null. Any id or field added to the target's @Bind
 * annotations needs a matching pair of lines in both methods.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ChooseServiceContentActivity$$ViewBinder<T extends com.dratavex.app.lifeSteward.ChooseServiceContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout missing one of these ids makes
   * binding fail instead of leaving the field null. The quoted string names the field in that
   * error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.bt_about_time, "field 'btAboutTime'");
    target.btAboutTime = finder.castView(view, R.id.bt_about_time, "field 'btAboutTime'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
  }

  /**
   * Clears every bound view reference so the target no longer holds the views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.myRecyclerView = null;
    target.tvTotalMoney = null;
    target.btAboutTime = null;
    target.llLoading = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.textViewNoOrderMsg = null;
    target.tvAdd = null;
    target.llNoDataParent = null;
  }
}
