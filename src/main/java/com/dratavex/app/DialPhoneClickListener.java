/*
 * Opens the dialer with the shop's phone number, or shows a toast when the shop has no number.
 */
package com.dratavex.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratavex.utils.ToastUtils;

/**
 * 类名：DialPhoneClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：打电话点击事件
 */
class DialPhoneClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    DialPhoneClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty phone shows the "号码暂无" toast. Otherwise the number gets a "tel:" prefix
        // to form the URI, e.g. 12345 becomes tel:12345.
        if (activity.businessInfo.getVo().getPhone() == null ||
                activity.businessInfo.getVo().getPhone().equals(""))
            ToastUtils.showToast(activity, "号码暂无");
        else {
            // ACTION_DIAL fills the number into the dialer and leaves placing the call to the
            // user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.businessInfo.getVo().getPhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
