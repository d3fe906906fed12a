/*
 * Handles the data callback from the chain started by WeixinLogActivityAuthListener. A status of
 * 200 with a map passes the map to downloadWeixinHead. Anything else dismisses the dialog and
 * shows a fixed toast.
 */
package com.dratavex.app;

import com.dratavex.utils.ToastUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinLogActivityUserInfoListener implements SocializeListeners.UMDataListener {
    final WeixinLogActivityAuthListener parent;

    WeixinLogActivityUserInfoListener(WeixinLogActivityAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int status, Map<String, Object> data) {
        System.out.println("complete===================");
        // Status 200 with a null map, or any other status such as 404, takes the failure branch.
        if (status == 200 && data != null) {
            // The dialog is not dismissed on this branch.
            parent.activity.downloadWeixinHead(data);
        } else {
            parent.activity.loadingDialog.dismiss();
            ToastUtils.showToast(parent.activity, "\u767B\u5F55\u5931\u8D25");
        }
    }
}
