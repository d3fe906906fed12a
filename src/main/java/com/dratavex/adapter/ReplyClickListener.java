/*
 * Click handler for a comment row's reply button. It takes the f_id of the last comment in the
 * adapter's list and logs it. When that id is non-null and LoginUtil.ensureLoggedIn returns false,
 * it starts IntegralAuctionReviewActivity for request code 1, passing the id, the row's nickname
 * and reviewOrReply 1.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.IntegralAuctionReviewActivity;
import com.dratavex.utils.LoginUtil;

class ReplyClickListener implements View.OnClickListener {
    
    final IntegralCommentAdapter adapter;
    final String nickname;
    
    ReplyClickListener(IntegralCommentAdapter adapter, String nickname) {
    	this.adapter = adapter;
		this.nickname = nickname;
    }

    @Override
    public void onClick(View v) {
        String id = adapter.comments.get(adapter.comments.size() - 1).getF_id();// f_id 通过 data 赛选 出来 的 id
        adapter.logger.info("send id:" + id);

        if (null != id && !LoginUtil.ensureLoggedIn(adapter.activity)) {
			Intent intent = new Intent(adapter.activity, IntegralAuctionReviewActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("nickname", nickname);
			intent.putExtra("reviewOrReply", 1);
			adapter.activity.startActivityForResult(intent, 1);
        }
    }
}
