/*
 * Opens PersonalIndexActivity when the author of the post shown in PostDetailActivity is tapped.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.neighbor.PersonalIndexActivity;

class PostAuthorClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostAuthorClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context,
                PersonalIndexActivity.class);
        // The member id is turned into a string to compare with the post's mid; when they match,
        // no mid or nickname extras are sent.
        if (!("" + activity.userInfo.getMemberId()).equals(activity.post.getMid())) {
            intent.putExtra("mid", activity.post.getMid());
            intent.putExtra("nickname", activity.post.getNickname());
        }
        activity.startActivity(intent);
    }
}
