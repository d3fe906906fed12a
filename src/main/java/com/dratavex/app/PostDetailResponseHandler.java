/*
 * Applies the post detail response to PostDetailActivity. On success it parses the body into
 * activity.post. For status "0" it sets the praise and collect views selected from isZan and
 * isCollect, and otherwise shows a no-detail toast. onFinish then hides the loading view, ends the
 * pull-to-refresh, and calls refreshComments and showDetail.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostDetailResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailActivity activity;

    PostDetailResponseHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        activity.refreshList.onRefreshComplete();// 设置完成
        activity.refreshComments();
        activity.showDetail();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            // activity.post is replaced even when parsing returns null or another status, and
            // showDetail in onFinish runs on that value.
            activity.post = PostEntity.getInstance(response);
            if (activity.post != null && "0".equals(activity.post.getStatus())) {
                if ("1".equals(activity.post.getIsZan())) {
                    activity.praiseTextView.setSelected(true);
                } else {
                    activity.praiseTextView.setSelected(false);
                }
                if ("1".equals(activity.post.getIsCollect())) {
                    activity.rightTitleView.setSelected(true);
                } else {
                    activity.rightTitleView.setSelected(false);
                }
            } else {
                ToastUtils.showToast(activity.context, "暂无帖子详情");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
