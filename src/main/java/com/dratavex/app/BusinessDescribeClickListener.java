/*
 * When the details entry is tapped, shows the shop's introduction text in
 * BusinessDiscribeActivity, or shows a toast when the shop has no introduction.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.ToastUtils;

/**
 * 类名：BusinessDescribeClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：点击商铺详情事件跳转处理
 */
class BusinessDescribeClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessDescribeClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty introduction counts as no details: the "暂无详情" toast is shown and no
        // screen opens.
        if (activity.businessInfo.getVo().getIntroduce() == null ||
                activity.businessInfo.getVo().getIntroduce().equals(""))
            ToastUtils.showToast(activity, "暂无详情");
        else {
            Intent intent = new Intent(activity, BusinessDiscribeActivity.class);
            // The whole introduction text travels in the intent under the "data" extra.
            intent.putExtra("data", activity.businessInfo.getVo().getIntroduce());
            activity.startActivity(intent);
        }
    }
}
