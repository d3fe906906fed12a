/*
 * Binds Reg2Activity's @Bind fields through ButterKnife. bind finds each required view by its id
 * in source, casts it to the field's type and stores it in target. unbind sets the same ten fields
 * back to null. The description strings such as "field 'edPhone'" go with each lookup so that a
 * missing view can be reported by field name.
 */
package com.dratavex.app;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The bound T type means Reg2Activity or any subclass can be bound with this class.
 */
public class Reg2Activity$$ViewBinder<T extends Reg2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) calls this from Reg2Activity.onCreate after setContentView. Every id
   * used here must therefore exist in activity_new_reg, since each lookup is a required one. The
   * local view is reused for each find-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_reg_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_reg_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.et_reg_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.et_reg_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tv_reg_get_code, "field 'tvDaojishi'");
    target.tvDaojishi = finder.castView(view, R.id.tv_reg_get_code, "field 'tvDaojishi'");
    view = finder.findRequiredView(source, R.id.tv_reg_voice_code, "field 'tvVoiceCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tv_reg_voice_code, "field 'tvVoiceCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.et_password, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.btn_reg_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_reg_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.iv_new_reg_aggree, "field 'iView'");
    target.iView = finder.castView(view, R.id.iv_new_reg_aggree, "field 'iView'");
    view = finder.findRequiredView(source, R.id.tv_new_reg_tiaokuan, "field 'tvTiaoKuan'");
    target.tvTiaoKuan = finder.castView(view, R.id.tv_new_reg_tiaokuan, "field 'tvTiaoKuan'");
    view = finder.findRequiredView(source, R.id.linearLayout_agreement, "field 'linearLayoutAgreement'");
    target.linearLayoutAgreement = finder.castView(view, R.id.linearLayout_agreement, "field 'linearLayoutAgreement'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. After this, code that touches them,
   * such as the text watcher in Reg2Activity, would get null references.
   */
  @Override public void unbind(T target) {
    target.edPhone = null;
    target.edCode = null;
    target.tvDaojishi = null;
    target.tvVoiceCode = null;
    target.edPassword = null;
    target.checkbox = null;
    target.btnNext = null;
    target.iView = null;
    target.tvTiaoKuan = null;
    target.linearLayoutAgreement = null;
  }
}
