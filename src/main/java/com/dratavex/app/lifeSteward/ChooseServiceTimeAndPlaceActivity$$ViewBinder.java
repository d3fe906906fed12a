/*
 * Copies twelve views from a layout into the matching fields of ChooseServiceTimeAndPlaceActivity,
 * and later clears them. bind runs when ButterKnife.bind is called from the activity's onCreate:
 * it looks up each id in source and casts the view to the field's declared type. unbind sets the
 * same fields back to null. The ids and field names here must stay in step with the @Bind
 * annotations and with the layout.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import com.dratavex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
@SuppressWarnings("unchecked")
public class ChooseServiceTimeAndPlaceActivity$$ViewBinder<T extends com.dratavex.app.lifeSteward.ChooseServiceTimeAndPlaceActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines looks up one required view and then casts it to the field type. If an id is
   * missing, Butter Knife throws with the quoted field description and binding stops there. The
   * single view local is reused for every lookup.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_content, "field 'tvServiceContent'");
    target.tvServiceContent = finder.castView(view, R.id.tv_service_content, "field 'tvServiceContent'");
    view = finder.findRequiredView(source, R.id.rl_service_content, "field 'rlServiceContent'");
    target.rlServiceContent = finder.castView(view, R.id.rl_service_content, "field 'rlServiceContent'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.rl_service_time, "field 'rlServiceTime'");
    target.rlServiceTime = finder.castView(view, R.id.rl_service_time, "field 'rlServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_service_address, "field 'tvServiceAddress'");
    target.tvServiceAddress = finder.castView(view, R.id.tv_service_address, "field 'tvServiceAddress'");
    view = finder.findRequiredView(source, R.id.rl_service_address, "field 'rlServiceAddress'");
    target.rlServiceAddress = finder.castView(view, R.id.rl_service_address, "field 'rlServiceAddress'");
    view = finder.findRequiredView(source, R.id.et_comment_info, "field 'etCommentInfo'");
    target.etCommentInfo = finder.castView(view, R.id.et_comment_info, "field 'etCommentInfo'");
    view = finder.findRequiredView(source, R.id.gv_option, "field 'gvOption'");
    target.gvOption = finder.castView(view, R.id.gv_option, "field 'gvOption'");
    view = finder.findRequiredView(source, R.id.cb_read_terms, "field 'cbReadTerms'");
    target.cbReadTerms = finder.castView(view, R.id.cb_read_terms, "field 'cbReadTerms'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.bt_subscribe, "field 'btSubscribe'");
    target.btSubscribe = finder.castView(view, R.id.bt_subscribe, "field 'btSubscribe'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds the layout's views. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvServiceContent = null;
    target.rlServiceContent = null;
    target.tvServiceTime = null;
    target.rlServiceTime = null;
    target.tvServiceAddress = null;
    target.rlServiceAddress = null;
    target.etCommentInfo = null;
    target.gvOption = null;
    target.cbReadTerms = null;
    target.tvAgreement = null;
    target.tvMoney = null;
    target.btSubscribe = null;
  }
}
