/*
 * Handles the reply to fetchMineInfo. It shows the fragment's loading dialog at start when asked,
 * and at finish stops the pull animation and dismisses the dialog. A status "0" reply becomes
 * userInfo7, redraws the view, is cached as raw text, sets dataLoaded and broadcasts the avatar
 * update.
 */
package com.dratavex.app.mine.fragment;

import android.content.Intent;

import com.dratavex.entity.UserInfoResponseEntity;
import com.dratavex.utils.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInfoCallback extends AsyncHttpResponseHandler
{
    final TabMineFragment fragment;
    final boolean showLoading;

    UserInfoCallback(TabMineFragment fragment, boolean showLoading)
    {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if ((showLoading) && (fragment.loadingDialog != null))
            this.fragment.loadingDialog.show();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        // onFinish runs after success and failure alike, so the pull animation stops either way.
        if (this.fragment.refreshView.isRefreshing())
            this.fragment.refreshView.onRefreshComplete();
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String response)
    {
        super.onSuccess(response);

        UserInfoResponseEntity info = UserInfoResponseEntity.getInstance(response);
        // Any other status, or a null parse, leaves the fragment and dataLoaded unchanged.
        if ((info != null) && ("0".equals(info.getStatus())))
        {
            this.fragment.userInfo7 = info;
            this.fragment.updateView();
            CacheStore.getInstance(this.fragment.hostActivity).setMineUserInfo(response);
            this.fragment.dataLoaded = true;

            this.fragment.hostActivity.sendBroadcast(new Intent("com.dratavex.app.neighbor.fragment.circlefragment.update_mcomface"));
        }
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
    }
}
