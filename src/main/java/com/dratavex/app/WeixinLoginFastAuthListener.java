package com.dratavex.app;

import android.os.Bundle;

import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinLoginFastAuthListener implements SocializeListeners.UMAuthListener {
    final LogFastActivity activity;

    WeixinLoginFastAuthListener(LogFastActivity loginFastActivity) {
        activity = loginFastActivity;
    }

    @Override
    public void a(g g1) {
        activity.loadingDialog.show();
        System.out.println("onStart===================");
    }

    @Override
    public void a(a_2 a_1, g g1) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "\u767B\u5F55\u5F02\u5E38");
    }

    @Override
    public void a(Bundle bundle, g g1) {
        System.out.println("onStart===================");
        activity.socialService.a(activity, g.WEIXIN, new WeixinLoginFastUserInfoListener(this));
    }

    @Override
    public void b(g g1) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "\u767B\u5F55\u5DF2\u53D6\u6D88");
    }
}
