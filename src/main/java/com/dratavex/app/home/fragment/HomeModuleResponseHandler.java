/*
 * Drives one home-module request for TabHomeFragment from start to finish. onStart may create and
 * show the fragment's shared loading dialog, and onSuccess pushes a status-0 response into the
 * adapter and the fragment and caches the raw text. onFinish, which the HTTP library runs after
 * success or failure, ends the pull-to-refresh, closes the dialog and then calls disconnectClassic
 * and loadMessageCenter.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.app.FrameActivity;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeModuleResponseHandler extends AsyncHttpResponseHandler {
    final boolean showDialog;
    final TabHomeFragment homeFragment;

    HomeModuleResponseHandler(TabHomeFragment fragment, boolean showDialog) {
        this.homeFragment = fragment;
        this.showDialog = showDialog;
    }

    public void onStart() {
        super.onStart();
        if(this.showDialog) {
            // The dialog is created lazily and kept on the fragment, so SignInResponseHandler and
            // this handler share one instance.
            if(this.homeFragment.loadingDialog == null) {
                this.homeFragment.loadingDialog = new LoadingDialog(this.homeFragment.getActivity());
            }

            // Only show the dialog while the home tab is the visible page
            if(((FrameActivity)this.homeFragment.getActivity()).viewPager.getCurrentItem() == 0) {
                this.homeFragment.loadingDialog.show();
            }
        }

    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        HomeModuleResponseEntity entity = HomeModuleResponseEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            this.homeFragment.homeAdapter.updateData(entity);
            this.homeFragment.applyHomeData(entity);
            CacheStore.getInstance(this.homeFragment.getActivity()).setTabHomeModule(content);
        } else if(entity != null) {
            ToastUtils.showToast(this.homeFragment.getActivity(), entity.getMsg());
        }

    }

    public void onFinish() {
        super.onFinish();
        this.homeFragment.refreshListView.onRefreshComplete();
        // Checked because the dialog may never have been created or shown, for example when
        // showDialog was false or another tab was visible.
        if(this.homeFragment.loadingDialog != null && this.homeFragment.loadingDialog.isShowing()) {
            this.homeFragment.loadingDialog.dismiss();
        }

        this.homeFragment.disconnectClassic();
        this.homeFragment.loadMessageCenter();
    }
}
