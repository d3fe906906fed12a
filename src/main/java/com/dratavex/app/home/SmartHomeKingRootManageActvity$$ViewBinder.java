/*
 * Binds six views of the activity to its package-visible fields and wires the add button's click
 * to the activity's onClick. In bind, each id is looked up in the source through the Finder and
 * cast to the field's type. The description string passed with it names the field for the error
 * Butter Knife reports when a required view is missing. unbind clears the same six fields, so the
 * activity drops its view references.
 */
package com.dratavex.app.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratavex.R;

public class SmartHomeKingRootManageActvity$$ViewBinder<T extends com.dratavex.app.home.SmartHomeKingRootManageActvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Field assignment order does not matter here, but every view must exist in the layout, because
   * findRequiredView is used for all six.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smart_home_key_manager, "field 'recycle_smart_home_key_manager'");
    target.recycle_smart_home_key_manager = finder.castView(view, R.id.smart_home_key_manager, "field 'recycle_smart_home_key_manager'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data_parent, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'text_no_data'");
    target.text_no_data = finder.castView(view, R.id.textView_noOrderMsg, "field 'text_no_data'");
    // The description names both the field and the method, since this one view feeds the
    // smartHomeKeyAddBtn field and the onClick listener.
    view = finder.findRequiredView(source, R.id.smart_home_key_add_btn, "field 'smartHomeKeyAddBtn' and method 'onClick'");
    target.smartHomeKeyAddBtn = finder.castView(view, R.id.smart_home_key_add_btn, "field 'smartHomeKeyAddBtn'");
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so fast double taps call target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycle_smart_home_key_manager = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.ll_no_data = null;
    target.text_no_data = null;
    target.smartHomeKeyAddBtn = null;
  }
}
