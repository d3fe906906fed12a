/*
 * Connects the evaluation screen's view fields to its layout through ButterKnife. bind looks up
 * each view id under the given source and casts it into the matching field of the target, and
 * unbind clears the same seven fields. The ids and field names here must stay in step with the
 * @Bind annotations on the target and with its layout.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class AcceptanceServiceEvaluationActivity$$ViewBinder<T extends com.dratavex.app.lifeSteward.AcceptanceServiceEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails if any of these ids is absent from the
   * layout, rather than leaving a null field. The quoted text names the field in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_delete_order, "field 'buttonDeleteOrder'");
    target.buttonDeleteOrder = finder.castView(view, R.id.button_delete_order, "field 'buttonDeleteOrder'");
    view = finder.findRequiredView(source, R.id.button_evaluate, "field 'buttonEvaluate'");
    target.buttonEvaluate = finder.castView(view, R.id.button_evaluate, "field 'buttonEvaluate'");
    view = finder.findRequiredView(source, R.id.relativeLayout_permissions, "field 'relativeLayoutPermissions'");
    target.relativeLayoutPermissions = finder.castView(view, R.id.relativeLayout_permissions, "field 'relativeLayoutPermissions'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Drops every reference set in bind, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.myRecyclerView = null;
    target.buttonDeleteOrder = null;
    target.buttonEvaluate = null;
    target.relativeLayoutPermissions = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
  }
}
