/*
 * Handles the data callback chained from WeixinLoginAuthListener. The loading dialog is dismissed
 * first. A status of 200 with a map is stored in wechatUserInfo and passed to downloadWeixinHead;
 * anything else shows a string-resource toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinLoginUserInfoListener implements SocializeListeners.UMDataListener {
    final WeixinLoginAuthListener parent;

    WeixinLoginUserInfoListener(WeixinLoginAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int status, Map<String, Object> data) {
        System.out.println("complete===================");
        // Dismissing before the status check hides the dialog on both branches.
        parent.activity.loadingDialog.dismiss();
        if (status == 200 && data != null) {
            // The map is stored before downloadWeixinHead runs, so it is already available on the
            // activity by then.
            parent.activity.wechatUserInfo = data;
            parent.activity.downloadWeixinHead(data);
        } else {
            parent.activity.loadingDialog.dismiss();
            ToastUtils.showToast(parent.activity.activity, R.string.login_failure);
        }
    }
}
