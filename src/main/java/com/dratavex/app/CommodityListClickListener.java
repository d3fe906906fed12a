/*
 * Opens CommdityListActivity with the shop's goods, phone and name, taken from
 * BusinessInfoActivity's loaded businessInfo.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.mine.CommdityListActivity;

/**
 * 类名：CommodityListClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：推荐商品点击事件
 */
class CommodityListClickListener implements View.OnClickListener {

    private final BusinessInfoActivity activity;

    CommodityListClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent commdityIntent = new Intent(activity, CommdityListActivity.class);
        commdityIntent.putExtra("data", activity.businessInfo.getGoods());
        // A null mobile number is sent as an empty string, so the "phone" extra is a string in
        // both branches.
        if (activity.businessInfo.getVo().getMobile() != null)
            commdityIntent.putExtra("phone", activity.businessInfo.getVo().getMobile());
        else
            commdityIntent.putExtra("phone", "");
        commdityIntent.putExtra("name", activity.businessInfo.getVo().getName());
        activity.startActivity(commdityIntent);
    }
}
