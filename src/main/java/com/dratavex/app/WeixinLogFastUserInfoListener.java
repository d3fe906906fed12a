package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinLogFastUserInfoListener implements SocializeListeners.UMDataListener {
    final WeixinLogFastAuthListener parent;

    WeixinLogFastUserInfoListener(WeixinLogFastAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int i, Map<String, Object> map) {
        System.out.println("complete===================");
        if (i == 200 && map != null) {
            parent.activity.weixinUserInfo = map;
            parent.activity.handleWeixinUser(map);
        } else {
            if (parent.activity.loadingDialog != null)
                parent.activity.loadingDialog.dismiss();
            ToastUtils.showToast(parent.activity.activity, R.string.login_failure);
        }
    }
}
