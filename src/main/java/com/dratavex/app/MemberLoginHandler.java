/*
 * Handles a reply that carries a member's credentials. While the request runs, the activity's
 * loading dialog is shown. On status "0" the member's userid and password are passed to
 * activity.doLogin. Other statuses show the server's msg, and an unreadable reply (getInstance
 * returning null) is dropped without any message.
 */
package com.dratavex.app;

import com.dratavex.entity.LoginMemberResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MemberLoginHandler extends AsyncHttpResponseHandler {

    private final LogFastActivity activity;

    MemberLoginHandler(LogFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LoginMemberResponseEntity responseEntity = LoginMemberResponseEntity
                .getInstance(content);
        if (responseEntity != null) {
            // Comparing with "0".equals means a null status goes to the else branch instead of
            // throwing.
            if ("0".equals(responseEntity.getStatus())) {
                activity.doLogin(responseEntity.getMember().getUserid(),
                        responseEntity.getMember().getPassword());
            } else {
                ToastUtils.showToast(activity, responseEntity
                        .getMsg());
            }
        }
    }
}
