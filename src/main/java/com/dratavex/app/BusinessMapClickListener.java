/*
 * Opens MapActivity at the shop's coordinates from BusinessInfoActivity, or shows a toast when the
 * shop has no position.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.ToastUtils;

/**
 * 类名：BusinessMapClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：地图点击事件
 */
class BusinessMapClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessMapClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Latitude and longitude are strings compared exactly with "0.000000"; if either one
        // matches, the position counts as missing. For example, lat "22.5" with lng "0.000000"
        // shows the toast.
        if (activity.businessInfo.getVo().getLat().equals("0.000000") ||
                activity.businessInfo.getVo().getLng().equals("0.000000")) {
            ToastUtils.showToast(activity, "没有获取到位置信息");
        } else {
            Intent intent = new Intent(activity, MapActivity.class);
            // The type "business" and both coordinate strings go to MapActivity as extras,
            // unchanged.
            intent.putExtra("type", "business");
            intent.putExtra("lat", activity.businessInfo.getVo().getLat());
            intent.putExtra("lng", activity.businessInfo.getVo().getLng());
            activity.startActivity(intent);
        }
    }
}
