/*
 * Opens BusinessCommentListActivity for the shop shown in BusinessInfoActivity, passing the shop's
 * id under the "id" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 类名：BusinessCommentClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：点击事件跳转到评论列表
 */
class BusinessCommentClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessCommentClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BusinessCommentListActivity.class);
        // Reads businessInfo at click time, so it expects the shop info to have been loaded by
        // BusinessInfoLoadHandler first.
        intent.putExtra("id", activity.businessInfo.getVo().getId());
        activity.startActivity(intent);
    }
}
