/*
 * Loads the first page of comments for PostDetailActivity and replaces the activity's comment
 * list. When the status is "0" and a list is present, it clears and refills activity.comments and
 * updates the count label. It builds the adapter once and re-attaches it, sets nextStart to 1,
 * clears isLoadingMore and removes the footer view. Any other result shows a toast, chosen by
 * whether comments already exist, and also removes the footer. A LoadingDialog is shown only when
 * none exists yet and is dismissed on finish.
 */
package com.dratavex.app;

import android.view.WindowManager;

import com.dratavex.R;
import com.dratavex.adapter.TieziCommentAdapter;
import com.dratavex.entity.TieziCommentListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostCommentListResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailActivity activity;

    PostCommentListResponseHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Android throws BadTokenException when the window token is no longer valid; here it is
        // caught and printed instead of propagated.
        try {
            if (activity.progressDialog == null) {
                activity.progressDialog = new LoadingDialog(activity);
                // show is inside the null check, so a dialog already created by another handler is
                // not shown again here.
                activity.progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.comments != null
                && activity.comments.size() <= 0) {

        }
        // Any exception from dismiss is printed and ignored.
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        TieziCommentListResponseEntity entity = TieziCommentListResponseEntity
                .getInstance(response);
        // A null entity and a status other than "0" both go to the else branch.
        if (entity != null && "0".equals(entity.getStatus())) {

            if (entity.getList() != null) {
                if (activity.comments != null
                        && !(activity.comments.size() == 0)) {
                    // The list is cleared first, so a reload replaces the comments instead of
                    // adding to them.
                    activity.comments.clear();
                }
                if (activity.comments != null) {
                    activity.comments.addAll(entity.getList());
                    activity.commentCountView.setText("(" + entity.getNum() + "条)");
                    // The adapter is built once over the same comments list, so later changes to
                    // that list show after notifyDataSetChanged.
                    if (activity.commentAdapter == null) {
                        activity.commentAdapter = new TieziCommentAdapter(
                                activity.context, activity.comments);

                    }
                    activity.listView.setAdapter(activity.commentAdapter);
                    activity.commentAdapter.notifyDataSetChanged();
                    activity.isLoadingMore = false;
                    // nextStart is set to 1 after the first page, and
                    // PostCommentLoadResponseHandler increments it from there.
                    activity.nextStart=1;
                    activity.listView.removeFooterView(activity.footerView);

                }
            }
        } else {
            // The toast is no-more-data when comments are already listed, otherwise a no-comments
            // message.
            if (activity.comments != null
                    && !(activity.comments.size() == 0)) {
                ToastUtils.showToast(activity, R.string.no_more_data);
            }else{
                ToastUtils.showToast(activity, "还没有评论");
            }
            activity.listView.removeFooterView(activity.footerView);

        }
    }
}
