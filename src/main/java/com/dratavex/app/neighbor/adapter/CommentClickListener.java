/*
 * Opens the post detail screen for the post behind a tapped comment row.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.entity.HdDetailEntity;

class CommentClickListener implements View.OnClickListener {

        final CommentAdapter adapter;
        final HdDetailEntity detail;

        CommentClickListener(CommentAdapter adapter, HdDetailEntity detail) {
                this.adapter = adapter;
                this.detail = detail;
        }

        @Override
        public void onClick(View v) {
                // 跳转到帖子详情界面
                Intent i = new Intent(adapter.context,
                        PostDetailActivity.class);
                // The post id is passed under the key "id", which PostDetailActivity is expected
                // to read.
                i.putExtra("id", detail.getId());
                adapter.context.startActivity(i);
        }

}
