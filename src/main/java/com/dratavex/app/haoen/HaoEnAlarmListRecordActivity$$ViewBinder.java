/*
 * Binds the alarm-record activity's views: bind looks up each required view by id in source, casts
 * it and stores it in the matching target field, and unbind clears those fields again. The quoted
 * text names the field and is used in the error raised when a required view is missing, so a
 * layout lacking any of these ids fails at bind time. bind must run before the activity touches
 * any field, and each field added here needs a matching null in unbind.
 */
package com.dratavex.app.haoen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

public class HaoEnAlarmListRecordActivity$$ViewBinder<T extends com.dratavex.app.haoen.HaoEnAlarmListRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_left, "field 'rvLeft'");
    target.rvLeft = finder.castView(view, R.id.rv_left, "field 'rvLeft'");
    view = finder.findRequiredView(source, R.id.rv_right, "field 'rvRight'");
    target.rvRight = finder.castView(view, R.id.rv_right, "field 'rvRight'");
    // The field rlRecyclerviewParent is bound to the ll_recyclerview_parent id and cast to
    // RelativeLayout, so that view must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.ll_recyclerview_parent, "field 'rlRecyclerviewParent'");
    target.rlRecyclerviewParent = finder.castView(view, R.id.ll_recyclerview_parent, "field 'rlRecyclerviewParent'");
    view = finder.findRequiredView(source, R.id.mian_content, "field 'mianContent'");
    target.mianContent = finder.castView(view, R.id.mian_content, "field 'mianContent'");
    view = finder.findRequiredView(source, R.id.tv_no_data_msg, "field 'tvNoDataMsg'");
    target.tvNoDataMsg = finder.castView(view, R.id.tv_no_data_msg, "field 'tvNoDataMsg'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    // tv_add is both stored and wired to a click; DebouncingOnClickListener drops a click that
    // arrives right after another, then calls the target's onClick().
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    // rv_right_PutoRefresh is cast to MyPrtPutoRefresh, so the layout must hold that view type
    // under this id.
    view = finder.findRequiredView(source, R.id.rv_right_PutoRefresh, "field 'rvRightPutoRefresh'");
    target.rvRightPutoRefresh = finder.castView(view, R.id.rv_right_PutoRefresh, "field 'rvRightPutoRefresh'");
  }

  /**
   * Nulling every bound field lets the target stop holding its views once unbound; after this any
   * access to them fails with a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rvLeft = null;
    target.rvRight = null;
    target.rlRecyclerviewParent = null;
    target.mianContent = null;
    target.tvNoDataMsg = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
    target.rlRootView = null;
    target.textViewNoOrderMsg = null;
    target.tvAdd = null;
    target.llNoDataParent = null;
    target.rvRightPutoRefresh = null;
  }
}
