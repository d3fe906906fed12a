/*
 * Loads one page of a user's personal index. onStart creates the loading dialog lazily and shows
 * it only when showProgress is set. onSuccess fills the counters, follow state and member info,
 * then appends the page's posts. onFinish hides the footer, ends any refresh and dismisses the
 * dialog. The activity's pageCount and postList hold the shared paging state, and the list is
 * reset when pageCount is 0.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.app.neighbor.entity.MemberEntity;
import com.dratavex.entity.PersonalIndexResponseEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class PersonalIndexLoadHandler extends AsyncHttpResponseHandler {
    final PersonalIndexActivity activity;
    /**
     * When false, the dialog is still created but not shown, and onFinish still dismisses it.
     */
    final boolean showProgress;

    PersonalIndexLoadHandler(PersonalIndexActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created even when it is not shown, so the dismiss in onFinish always has a
        // dialog to act on.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.context);
        }
        if (showProgress) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.indexResponse = PersonalIndexResponseEntity.getInstance(content);
        // A null or non-"0" response returns early and leaves all views and paging state
        // untouched.
        if (activity.indexResponse == null || !"0".equals(activity.indexResponse.getStatus())) {
            return;
        }
        ArrayList<IndexPostEntity> hdList = activity.indexResponse.getHdList();
        String attention = activity.indexResponse.getAttention();
        String fans = activity.indexResponse.getFans();
        String hdNumber = activity.indexResponse.getHdNumber();
        activity.fansCountText.setText(fans);
        activity.attentionCountText.setText(attention);
        activity.hdCountText.setText(hdNumber);
        activity.fansCountTabText.setText(fans);
        activity.attentionCountTabText.setText(attention);
        activity.hdCountTabText.setText(hdNumber);
        activity.unreadCount = activity.indexResponse.getUnread();
        activity.friendId = activity.indexResponse.getF_id();
        activity.readId = activity.indexResponse.getReadid();
        activity.isGuanZhu = activity.indexResponse.getIsGuanZhu();
        // Only "1" shows the followed label; any other value shows the follow label.
        if (activity.isGuanZhu.equals("1")) {
            activity.followButton.setText("已关注");
        } else {
            activity.followButton.setText("加关注");
        }
        MemberEntity member = activity.indexResponse.getMember();
        activity.snsId = member.getSnsid();
        String emotion = member.getQinggan();
        String constellation = member.getXingzuo();
        String sex = member.getSex();
        activity.memberInfoText.setText(sex + " " + emotion + " " + constellation);
        // The head image URL goes both to the adapter and to the header image, which uses the
        // default circle drawable as its placeholder.
        activity.indexAdapter.setHeadImageUrl(member.getM_comface());
        ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(activity.headImage, member.getM_comface());

        // An empty page shows the empty view if no posts are loaded yet, and otherwise a
        // no-more-data toast.
        if (hdList == null || hdList.isEmpty()) {
            if (activity.postList.isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(activity, R.string.no_more_data);
            }
        } else {
            // With pageCount 0, a 10-post page replaces the list and pageCount becomes 1; the next
            // page is appended after it.
            if (activity.pageCount == 0) {
                activity.postList.clear();
            }
            activity.pageCount += 1;
            activity.postList.addAll(hdList);
            activity.indexAdapter.notifyDataSetChanged();
            // Restoring savedIndex and savedOffset keeps the scroll position after
            // notifyDataSetChanged.
            activity.listView.setSelectionFromTop(activity.savedIndex, activity.savedOffset);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.footerLoading.setVisibility(View.GONE);
        if (activity.pullToRefreshView.isRefreshing()) {
            activity.pullToRefreshView.onRefreshComplete();
        }
        activity.loadingDialog.dismiss();
    }
}
