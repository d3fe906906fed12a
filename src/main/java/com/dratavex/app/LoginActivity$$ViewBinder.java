/*
 * Connects LoginActivity's view fields to the views of its layout and detaches them again. bind
 * looks up each view by resource id in the given source, casts it to the field's type and assigns
 * it; unbind sets the same seven fields back to null.
 */
package com.dratavex.app;

import butterknife.ButterKnife;

import com.dratavex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required one: when an id is absent from the source, the finder fails naming
     * the field in the description string, rather than leaving that field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.edPhone = finder.castView(finder.findRequiredView(source, R.id.editText_username, "field 'edPhone'"), R.id.editText_username, "field 'edPhone'");
        target.edPassword = finder.castView(finder.findRequiredView(source, R.id.ed_log_password, "field 'edPassword'"), R.id.ed_log_password, "field 'edPassword'");
        target.btnLog = finder.castView(finder.findRequiredView(source, R.id.btn_log, "field 'btnLog'"), R.id.btn_log, "field 'btnLog'");
        target.tvRegister = finder.castView(finder.findRequiredView(source, R.id.textViewRegister, "field 'tvRegister'"), R.id.textViewRegister, "field 'tvRegister'");
        target.tvLosePwd = finder.castView(finder.findRequiredView(source, R.id.textView_forgetPwd, "field 'tvLosePwd'"), R.id.textView_forgetPwd, "field 'tvLosePwd'");
        target.btnWeiXinLog = finder.castView(finder.findRequiredView(source, R.id.btn_weixin_login, "field 'btnWeiXinLog'"), R.id.btn_weixin_login, "field 'btnWeiXinLog'");
        target.btnQQLog = finder.castView(finder.findRequiredView(source, R.id.btn_qq_login, "field 'btnQQLog'"), R.id.btn_qq_login, "field 'btnQQLog'");
    }

    /**
     * Clearing the fields drops this object's references to the views; they stay null until bind
     * runs again.
     */
    @Override
    public void unbind(T target) {
        target.edPhone = null;
        target.edPassword = null;
        target.btnLog = null;
        target.tvRegister = null;
        target.tvLosePwd = null;
        target.btnWeiXinLog = null;
        target.btnQQLog = null;
    }
}
