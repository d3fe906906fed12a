/*
 * Takes the HTTP result of a circle post request and writes it straight into the owning
 * CircleFragment's fields and views. onStart shows a loading dialog only when isRefreshMode is
 * set. onSuccess parses the body and hands the posts, an empty result or null back to the
 * fragment. onFailure and onFinish hide the footer spinner, end any running pull-to-refresh and
 * dismiss the dialog, and each of them can also trigger the parent tab's hint popup.
 */
package com.dratavex.app.neighbor.fragment;

import android.view.View;

import com.dratavex.app.neighbor.entity.CircleResponseEntity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class CircleResponseHandler extends AsyncHttpResponseHandler {

    final CircleFragment circleFragment;
    CircleResponseHandler(CircleFragment circleFragment) {
        this.circleFragment = circleFragment;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        circleFragment.footerProgress.setVisibility(View.GONE);
        if (circleFragment.refreshListView.isRefreshing()) {
            circleFragment.refreshListView.onRefreshComplete();
        }
        if (circleFragment.progressDialog != null && circleFragment.progressDialog.isShowing()) {
            circleFragment.progressDialog.dismiss();
        }
        // On failure the hint popup is offered whenever a parent tab is attached, whereas onFinish
        // does so only if a dialog has been created.
        if (circleFragment.parentTabFragment != null) {
            circleFragment.parentTabFragment.showHintPopup();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily on the first refresh-mode request and reused after that.
        if (circleFragment.isRefreshMode) {
            if (circleFragment.progressDialog == null) {
                circleFragment.progressDialog = new LoadingDialog(circleFragment.getActivity());
            }
            if (!circleFragment.progressDialog.isShowing()) {
                circleFragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        // The requested type is recorded as firstType before parsing, so the next pull-to-refresh
        // restarts from it even if this response is rejected.
        circleFragment.firstType = circleFragment.currentType;
        CircleResponseEntity circleResponse = CircleResponseEntity
                .getInstance(content);
        // Status "0" is the only accepted code; any other status, or a null parse result, reaches
        // onPostsLoaded with null.
        if (circleResponse != null && "0".equals(circleResponse.getStatus())) {
            ArrayList<PostEntity> newPosts = circleResponse.getList();
            if (newPosts != null && !newPosts.isEmpty()) {
                circleFragment.onPostsLoaded(newPosts);
            } else if (newPosts == null || newPosts.isEmpty()) {
                circleFragment.handleEmptyResult();
            } else {
                circleFragment.handleEmptyResult();
            }
        } else {
            circleFragment.onPostsLoaded(null);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        circleFragment.footerProgress.setVisibility(View.GONE);
        if (circleFragment.refreshListView.isRefreshing()) {
            circleFragment.refreshListView.onRefreshComplete();
        }
        if (circleFragment.progressDialog != null) {
            if (circleFragment.progressDialog.isShowing()) {
                circleFragment.progressDialog.dismiss();
            }
            if (circleFragment.parentTabFragment != null) {
                circleFragment.parentTabFragment.showHintPopup();
            }
        }
    }
}
