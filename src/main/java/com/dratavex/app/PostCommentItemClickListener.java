/*
 * Opens TieziReviewActivity so the user can reply to a tapped comment on PostDetailActivity. Login
 * must be ensured and the comments and post must be loaded. List positions are two more than
 * comment indexes, and tapping one's own comment shows a toast instead.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.TieziCommentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;

class PostCommentItemClickListener implements AdapterView.OnItemClickListener {
    final PostDetailActivity activity;

    PostCommentItemClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // When ensureLoggedIn returns true, the tap ends here.
        if (LoginUtil.ensureLoggedIn(activity.context)) {

            return;
        }
        if (activity.comments == null || activity.post == null) {
            return;
        }
        // The list has two rows before the comments, so position 2 maps to comment 0; with 5
        // comments, positions 2 to 6 pass and any other position returns.
        if (position - 2 < 0 || position - 2 >= activity.comments.size()) {
            return;
        }

        if (activity.comments.size() + 2 == position) {
            return;
        }
        // The comment's mid is parsed as an int to compare with the member id, and a match blocks
        // replying to oneself.
        if (activity.userInfo.getMemberId() == Integer.parseInt(activity.comments
                .get(position - 2).getMid())) {
            ToastUtils.showToast(activity, "不能回复自己哦");
        } else {
            Intent intent = new Intent(activity, TieziReviewActivity.class);

            intent.putExtra("parentid", activity.comments.get(position - 2)
                    .getId());
            intent.putExtra("id", activity.post.getId());
            intent.putExtra("nickname",
                    activity.comments.get(position - 2).getNickname());
            intent.putExtra("reviewOrReply", 1);
            // Request code 2 and reviewOrReply 1 are used here, while PostReviewClickListener uses
            // code 1 and value 0.
            activity.startActivityForResult(intent, 2);
        }
    }
}
