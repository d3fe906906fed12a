/*
 * Handles the data callback chained from WeixinLogFastAuthListener. Success hands the map to the
 * activity, and failure clears the dialog and toasts.
 */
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
    public void a(int status, Map<String, Object> data) {
        System.out.println("complete===================");
        if (status == 200 && data != null) {
            // The map is saved in weixinUserInfo before handleWeixinUser runs, so it is already
            // set when that method reads the activity.
            parent.activity.weixinUserInfo = data;
            parent.activity.handleWeixinUser(data);
        } else {
            // A null check is needed because the auth listener creates this dialog lazily.
            if (parent.activity.loadingDialog != null)
                parent.activity.loadingDialog.dismiss();
            ToastUtils.showToast(parent.activity.activity, R.string.login_failure);
        }
    }
}
