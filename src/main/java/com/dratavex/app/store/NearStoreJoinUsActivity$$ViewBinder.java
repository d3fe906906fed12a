/*
 * Binds the views of NearStoreJoinUsActivity by copying each one from the inflated layout into the
 * activity's fields, and clears them again on unbind. bind looks up each view by resource id
 * through findRequiredView, which is told the field name, and castView converts the view to the
 * field's declared type.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.R;

public class NearStoreJoinUsActivity$$ViewBinder<T extends com.dratavex.app.store.NearStoreJoinUsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode'");
    target.btGetCode = finder.castView(view, R.id.bt_get_code, "field 'btGetCode'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The commit button field is bound to the button_logout id, which is the same id the
    // activity's onClick uses for submitting the application.
    view = finder.findRequiredView(source, R.id.button_logout, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.button_logout, "field 'btCommit'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
  }

  /**
   * Nulls the same eight fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.btGetCode = null;
    target.tvAddress = null;
    target.btCommit = null;
    target.etAddress = null;
    target.rlAddress = null;
  }
}
