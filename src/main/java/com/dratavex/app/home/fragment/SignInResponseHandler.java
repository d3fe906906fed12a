/*
 * Runs the daily sign-in request for TabHomeFragment, showing the fragment's shared loading dialog
 * from onStart to onFinish. A reply with status 0 reports the earned score, marks the button as
 * signed and scrolls the mine tab to the top. Status 401 only shows an error, and any other status
 * is treated as already signed. Both signed outcomes then put the home list into its refreshing
 * state.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SignInResponseHandler extends AsyncHttpResponseHandler {
    final TabHomeFragment homeFragment;

    SignInResponseHandler(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onStart() {
        super.onStart();
        // Created lazily and shared with HomeModuleResponseHandler, so onFinish dismisses the same
        // instance.
        if(this.homeFragment.loadingDialog == null) {
            this.homeFragment.loadingDialog = new LoadingDialog(this.homeFragment.getActivity());
        }

        this.homeFragment.loadingDialog.show();
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(this.homeFragment.hostActivity, R.string.error_sign);
    }

    public void onFinish() {
        super.onFinish();
        this.homeFragment.loadingDialog.dismiss();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);

        // The event is recorded for every successful HTTP reply, before the body is parsed.
        UmengStatistics.recordEventWithLabel(this.homeFragment.getActivity(),"V45_mine_jifen","0");
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if(entity != null) {
            if("0".equals(entity.getStatus())) {
                // The score shown comes from the fragment's sign field, not from this response.
                ToastUtils.showToast(this.homeFragment.getActivity(), this.homeFragment.hostActivity.getString(R.string.success_sign) + " +" + this.homeFragment.sign.getToday_score() + " 积分");
                this.homeFragment.moreButton.setText("已签");
                TabMineFragment mineFragment = ((FrameActivity)this.homeFragment.getActivity()).mineFragment;
                if(mineFragment != null) {
                    mineFragment.scrollToTop();
                }
            } else {
                if("401".equals(entity.getStatus())) {
                    ToastUtils.showToast(this.homeFragment.getActivity(), homeFragment.getString(R.string.error_sign));
                    // Returning here skips the list refresh below.
                    return;
                } else {
                    ToastUtils.showToast(this.homeFragment.getActivity(), homeFragment.getString(R.string.signed_today));
                    this.homeFragment.moreButton.setText("已签");
                }
            }

            this.homeFragment.refreshListView.setRefreshing(true);
        } else {
            // An unparseable reply gets the same message as status 401.
            ToastUtils.showToast(this.homeFragment.getActivity(), homeFragment.getString(R.string.error_sign));
        }

    }
}
