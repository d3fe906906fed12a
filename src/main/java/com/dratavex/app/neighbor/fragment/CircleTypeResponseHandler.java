/*
 * Applies the HTTP result of one circle type page request to its CircleTypeFragment. onStart shows
 * a loading dialog only for a first-page load of the page the pager is currently showing.
 * onSuccess clears the list when page is zero, appends the new posts, advances page and restores
 * the scroll position. onFailure and onFinish hide the footer spinner and end any running
 * pull-to-refresh, and onFinish also dismisses the dialog.
 */
package com.dratavex.app.neighbor.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.CircleResponseEntity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class CircleTypeResponseHandler extends AsyncHttpResponseHandler {

    final CircleTypeFragment circleTypeFragment;

    CircleTypeResponseHandler(CircleTypeFragment circleTypeFragment) {
        this.circleTypeFragment = circleTypeFragment;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        circleTypeFragment.footerProgress.setVisibility(View.GONE);
        if (circleTypeFragment.refreshList.isRefreshing()) {
            circleTypeFragment.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Creating the dialog here, whether or not it is shown, keeps it non-null for the dismiss
        // in onFinish.
        if (circleTypeFragment.progressDialog == null) {
            circleTypeFragment.progressDialog = new LoadingDialog(circleTypeFragment.getActivity());
        }
        if (circleTypeFragment.pager != null
                && circleTypeFragment.pager.getCurrentItem() == circleTypeFragment.position
                && circleTypeFragment.isFirstPage) {
            circleTypeFragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        CircleResponseEntity responseEntity = CircleResponseEntity.getInstance(content);
        if (responseEntity != null && "0".equals(responseEntity.getStatus())) {
            circleTypeFragment.isLoaded = true;
            ArrayList<PostEntity> posts = responseEntity.getList();
            if (posts != null && !posts.isEmpty()) {
                // Page 0 means a fresh load, so existing posts are dropped before appending. page
                // counts the non-empty pages received: after two such responses it is 2.
                if (circleTypeFragment.page == 0) {
                    circleTypeFragment.postList.clear();
                }
                circleTypeFragment.page += 1;
                circleTypeFragment.postList.addAll(posts);
                circleTypeFragment.postAdapter.notifyDataSetChanged();
                if (circleTypeFragment.typeListener != null) {
                    circleTypeFragment.typeListener.onMessageCountChanged(responseEntity.getReply());
                }
                // Scrolls back to the saved first visible row and its top offset after the adapter
                // is notified.
                circleTypeFragment.postListView.setSelectionFromTop(circleTypeFragment.firstVisible, circleTypeFragment.savedTop);
            } else if (circleTypeFragment.postList.isEmpty()) {
                ToastUtils.showToast(circleTypeFragment.hostActivity, "没有数据");
            } else {
                ToastUtils.showToast(circleTypeFragment.hostActivity, R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        circleTypeFragment.footerProgress.setVisibility(View.GONE);
        if (circleTypeFragment.refreshList.isRefreshing()) {
            circleTypeFragment.refreshList.onRefreshComplete();
        }
        circleTypeFragment.progressDialog.dismiss();
    }

}
