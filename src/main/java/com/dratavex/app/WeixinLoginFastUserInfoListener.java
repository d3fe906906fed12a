/*
 * Handles the data callback chained from WeixinLoginFastAuthListener. The no-argument a shows the
 * loading dialog. A status of 200 with a map goes to handleWeixinUser; any other result dismisses
 * the dialog and shows a fixed toast.
 */
package com.dratavex.app;

import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinLoginFastUserInfoListener implements SocializeListeners.UMDataListener {
    final WeixinLoginFastAuthListener parent;

    WeixinLoginFastUserInfoListener(WeixinLoginFastAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        parent.activity.loadingDialog.show();
    }

    @Override
    public void a(int status, Map<String, Object> data) {
        System.out.println("complete===================");
        if (status == 200 && data != null) {
            // The map is not stored in weixinUserInfo on this path; it is passed only as an
            // argument.
            parent.activity.handleWeixinUser(data);
        } else {
            parent.activity.loadingDialog.dismiss();
            ToastUtils.showToast(parent.activity, "\u767B\u5F55\u5931\u8D25");
        }
    }
}
