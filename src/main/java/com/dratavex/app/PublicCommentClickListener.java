/*
 * Opens PublicCommentActivity to write a comment on the shown shop, passing the type "shop" and
 * the shop id.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.LoginUtil;

/**
 * 类名：PublicCommentClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：点击新增评论
 */
class PublicCommentClickListener implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    PublicCommentClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The comment screen opens only when LoginUtil.ensureLoggedIn returns false; a true result
        // ends the click here.
        if (!LoginUtil.ensureLoggedIn(activity)) {
            Intent intent = new Intent(activity, PublicCommentActivity.class);
            intent.putExtra("type", "shop");
            intent.putExtra("id", activity.businessInfo.getVo().getId());
            activity.startActivity(intent);
        }
    }
}
