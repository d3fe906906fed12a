/*
 * Loads the post into PostDetailNewActivity. The parsed entity is stored in activity.post,
 * fillDetail runs only for status "0", and the loading layout is hidden on both finish and
 * failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.app.neighbor.entity.PostNewEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostNewDetailResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailNewActivity activity;

    PostNewDetailResponseHandler(PostDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        activity.post = PostNewEntity.getInstance(response);
        // A null entity or any other status leaves the views unfilled, though activity.post is
        // still overwritten.
        if (activity.post != null && "0".equals(activity.post.getStatus())) {
            activity.fillDetail();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
