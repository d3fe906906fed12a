/*
 * Implements UMAuthListener for LogFastActivity with fixed-message toasts. Only the Bundle
 * overload continues the flow, by calling activity.socialService.a for g.WEIXIN with a
 * WeixinLoginFastUserInfoListener. The other callbacks show or dismiss loadingDialog directly.
 */
package com.dratavex.app;

import android.os.Bundle;

import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinLoginFastAuthListener implements SocializeListeners.UMAuthListener {
    final LogFastActivity activity;

    WeixinLoginFastAuthListener(LogFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g platform) {
        // Unlike WeixinLogFastAuthListener, this listener never creates the dialog, so
        // loadingDialog must already be set on the activity.
        activity.loadingDialog.show();
        System.out.println("onStart===================");
    }

    @Override
    public void a(a_2 error, g platform) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "\u767B\u5F55\u5F02\u5E38");
    }

    @Override
    public void a(Bundle values, g platform) {
        System.out.println("onStart===================");
        // The activity itself is passed as the context here, not activity.activity.
        activity.socialService.a(activity, g.WEIXIN, new WeixinLoginFastUserInfoListener(this));
    }

    @Override
    public void b(g platform) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "\u767B\u5F55\u5DF2\u53D6\u6D88");
    }
}
