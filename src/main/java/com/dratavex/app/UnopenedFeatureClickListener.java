/*
 * Click handler for features that are not open yet: any click only shows a "此功能暂未开通" toast on
 * BusinessInfoActivity.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.utils.ToastUtils;

class UnopenedFeatureClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    UnopenedFeatureClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity, "此功能暂未开通");
    }
}
