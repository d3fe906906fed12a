/*
 * Asks the server whether the user has a payment password and relabels AccountSecurityActivity's
 * pay-password entry as modify or set to match. The activity's loading dialog shows while the
 * request runs. The result is also stored in the activity's payPasswordSet field.
 */
package com.dratavex.app.mine;

import com.dratavex.app.home.entity.CheckIsSetPayPwdResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CheckPayPwdResponseHandler extends AsyncHttpResponseHandler {

    final AccountSecurityActivity activity;

    CheckPayPwdResponseHandler(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(activity.loadingDialog != null){
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        LogUtils.debug("--检测是否设置了支付密码--",response);
        CheckIsSetPayPwdResponseEntity checkIsSetEntity = CheckIsSetPayPwdResponseEntity.getIntance(response);
        // Only a parsed entity with status "0" changes anything. A null parse or any other status
        // leaves both the label and payPasswordSet unchanged.
        if(checkIsSetEntity  != null && "0".equals(checkIsSetEntity.getStatus())){
            activity.payPasswordSet = checkIsSetEntity.getIs_setPaypwd();
            // A value of 1 means a password exists, so the entry offers to modify it. Any other
            // value offers to set one.
            if(activity.payPasswordSet == 1){
                activity.payPasswordView.setText("修改");
            }else{
                activity.payPasswordView.setText("设置");
            }
        }

    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if(activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after success as well as failure, so the dialog shown in onStart is closed
        // either way.
        if(activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }

    }
}
