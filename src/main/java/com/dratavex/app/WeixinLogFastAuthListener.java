/*
 * Implements UMAuthListener for LogFastActivity. The a overload taking only g creates the loading
 * dialog on first use and shows it. The Bundle overload calls activity.socialService.a for
 * g.WEIXIN with a WeixinLogFastUserInfoListener. The a_2 overload and b dismiss the dialog if it
 * exists and show a string-resource toast.
 */
package com.dratavex.app;

import android.os.Bundle;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinLogFastAuthListener implements SocializeListeners.UMAuthListener {
    final LogFastActivity activity;

    WeixinLogFastAuthListener(LogFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g platform) {
        // The dialog is built lazily with activity.activity as its context, so later callbacks
        // find it non-null.
        if (activity.loadingDialog == null)
            activity.loadingDialog = new LoadingDialog(activity.activity);
        activity.loadingDialog.show();
        System.out.println("onStart===================");
    }

    @Override
    public void a(a_2 error, g platform) {
        // The field may still be null if the dialog was never created, hence the check before
        // dismissing.
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity.activity, R.string.login_error);
    }

    @Override
    public void a(Bundle values, g platform) {
        System.out.println("onStart===================");
        // The dialog is kept visible while the chained listener runs.
        activity.socialService.a(activity.activity, g.WEIXIN, new WeixinLogFastUserInfoListener(this));
    }

    @Override
    public void b(g platform) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity.activity, R.string.login_hes_lift);
    }
}
