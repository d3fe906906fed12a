/*
 * Implements UMAuthListener for LoginActivity. The a overload taking only g creates the loading
 * dialog if needed and shows it through showLoadingDialog. The Bundle overload calls
 * activity.controller.a for g.WEIXIN with a WeixinLoginUserInfoListener. The a_2 overload and b
 * call dismissLoadingDialog and show a string-resource toast.
 */
package com.dratavex.app;

import android.os.Bundle;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinLoginAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    WeixinLoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g platform) {
        // The dialog is created here on first use so that showLoadingDialog and the later
        // dismissals have an instance to act on.
        if (activity.loadingDialog == null)
            activity.loadingDialog = new LoadingDialog(activity.activity);
        activity.showLoadingDialog();
        System.out.println("onStart===================");
    }

    @Override
    public void a(a_2 error, g platform) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, R.string.login_error);
    }

    @Override
    public void a(Bundle values, g platform) {
        System.out.println("onStart===================");
        // The dialog stays up; WeixinLoginUserInfoListener dismisses it when the data callback
        // arrives.
        activity.controller.a(activity.activity, g.WEIXIN, new WeixinLoginUserInfoListener(this));
    }

    @Override
    public void b(g platform) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, R.string.login_hes_lift);
    }
}
