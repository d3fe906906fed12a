/*
 * Appends another page of comments to PostDetailActivity's list and shows the footer progress view
 * while the request runs. The footer view is removed before the body is parsed. An entity that
 * fails to parse shows an error toast, and a status other than "0" shows a message and sets
 * isLoadingMore to true. A "0" status updates the count. A non-empty page is appended, the scroll
 * position restored, the adapter notified and nextStart incremented. An empty page shows the
 * server message and sets isLoadingMore.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.TieziCommentAdapter;
import com.dratavex.entity.TieziCommentListResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostCommentLoadResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailActivity activity;

    PostCommentLoadResponseHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // INVISIBLE keeps the footer's space in the layout, unlike GONE.
        activity.footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String statusCode) {
        super.onSuccess(statusCode);
        // This runs on every success, before parsing and whatever the result.
        activity.listView.removeFooterView(activity.footerView);
        TieziCommentListResponseEntity entity = TieziCommentListResponseEntity
                .getInstance(statusCode);
        if (entity == null) {
            ToastUtils.showToast(activity, R.string.get_data_error);
        } else {
            if (!"0".equals(entity.getStatus())) {
                if (activity.comments != null
                        && !(activity.comments.size() == 0)) {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                } else {

                    // When no comments are shown, the server message is used if present, otherwise
                    // the get_data_error string.
                    ToastUtils.showToast(activity, entity.getMsg() == null ? activity
                            .getString(R.string.get_data_error) : entity
                            .getMsg());
                }
                activity.listView.removeFooterView(activity.footerView);
                // isLoadingMore is true after a failed status or an empty page and false after a
                // successful append.
                activity.isLoadingMore = true;
            } else {

                activity.commentCountView.setText("(" + entity.getNum() + "条)");
                if (entity.getList() != null) {
                    if (entity.getList().size()==0){
                        ToastUtils.showToast(activity.context,entity.getMsg());
                        activity.isLoadingMore = true;
                    }else{
                        activity.comments.addAll(entity.getList());
                        if (activity.commentAdapter == null) {
                            activity.commentAdapter = new TieziCommentAdapter(
                                    activity.context, activity.comments);
                        }
                        // The firstVisibleItem and scrollTop values kept on the activity return
                        // the list to the row the user was at after the new rows are added.
                        activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
                        activity.listView.setSelection(activity.firstVisibleItem);
                        activity.commentAdapter.notifyDataSetChanged();
                        activity.isLoadingMore = false;
                        // For example, the first page sets nextStart to 1, and each appended page
                        // raises it to 2, 3 and so on.
                        activity.nextStart++;

                    }

                }
            }

        }
    }
}
