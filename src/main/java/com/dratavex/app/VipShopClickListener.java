/*
 * Opens VipShopActivity from BusinessInfoActivity when clicked, behind a LoginUtil.ensureLoggedIn
 * check.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.LoginUtil;

/**
 * 类名：VipShopClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：vip商家点击处理
 */
class VipShopClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    VipShopClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen starts only when ensureLoggedIn returns false; a true result stops the click
        // here.
        if (!LoginUtil.ensureLoggedIn(activity)) {
            Intent intent = new Intent(activity, VipShopActivity.class);
            activity.startActivity(intent);
        }
    }
}
