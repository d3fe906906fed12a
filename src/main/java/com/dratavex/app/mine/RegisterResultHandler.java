/*
 * Handles the reply to a registration request from the pay-password screen, showing the activity's
 * loading dialog from start to finish. On status "0" it opens AddPayPasswordActivity with the new
 * member's user id and password plus the activity's flag, then finishes this screen so back
 * navigation skips it. Other statuses toast the server's message, and a null parse result is
 * ignored.
 */
package com.dratavex.app.mine;

import android.content.Intent;

import com.dratavex.entity.NewRegisterResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RegisterResultHandler extends AsyncHttpResponseHandler {
    final SetPayPasswordActivity activity;

    RegisterResultHandler(SetPayPasswordActivity setPayPasswordActivity) {
        activity = setPayPasswordActivity;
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
        // The analytics event uses the same name and label as the phone registration handler, and
        // it fires before the body is checked.
        UmengStatistics.recordEventWithLabel(activity,
                "V45_reg2_next", "0");
        NewRegisterResponseEntity registerResponseEntity = NewRegisterResponseEntity
                .getInstance(content);
        if (registerResponseEntity != null) {
            if ("0".equals(registerResponseEntity.getStatus())) {
                Intent intent = new Intent(activity,
                        AddPayPasswordActivity.class);
                intent.putExtra("userid", registerResponseEntity.getMember().getUserid());
                intent.putExtra("password", registerResponseEntity.getMember().getPassword());
                intent.putExtra("flag", activity.flag);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtil.showToast(activity,
                        registerResponseEntity.getMsg());
            }
        }
    }
}
