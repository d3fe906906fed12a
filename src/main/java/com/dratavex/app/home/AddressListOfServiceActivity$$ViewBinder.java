/*
 * Butter Knife binder for AddressListOfServiceActivity: bind finds each of eight required views by
 * id in source, casts it to the type of its field and assigns it to the target, and unbind nulls
 * the same eight fields. The quoted field names serve only as descriptions in Butter Knife's error
 * message when a required view is missing from the layout.
 */
package com.dratavex.app.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class AddressListOfServiceActivity$$ViewBinder<T extends com.dratavex.app.home.AddressListOfServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are looked up in the same order as the fields are declared; a missing id stops binding
    // with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_create_address, "field 'tvCreateAddress'");
    target.tvCreateAddress = finder.castView(view, R.id.tv_create_address, "field 'tvCreateAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field drops the target's references to the views after unbinding.
    target.tvCreateAddress = null;
    target.rlAddress = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.pullToRefresh = null;
    target.tvAdd = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
  }
}
